package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.PlaceholderFragment

/** A bottom tab: it keeps its own stack of screens, starting from its root screen. */
open class ContainerFragment(@StringRes private val rootTitle: Int) : MBFragment() {
    /** The tab's screen on top. */
    val currentChildFragment: Fragment? get() = childFragmentManager.findFragmentById(R.id.container_content)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.container_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (currentChildFragment == null) openFragment(PlaceholderFragment.create(getString(rootTitle)), false, null)
    }

    /** Shows the screen over the tab's current one. */
    fun showFragment(fragment: Fragment) = openFragment(fragment, true, null)

    /**
     * Shows the screen in the tab: over the current one when [addToBackStack], else in place of the
     * whole stack. Then runs onSuccess.
     */
    fun openFragment(fragment: Fragment, addToBackStack: Boolean, onSuccess: (() -> Unit)?) {
        val manager = childFragmentManager
        if (!addToBackStack) while (manager.popBackStackImmediate()) Unit
        manager.beginTransaction().replace(R.id.container_content, fragment)
            .apply { if (addToBackStack) addToBackStack(null) }
            .commit()
        onSuccess?.invoke()
    }
}

class ChatContainerFragment : ContainerFragment(R.string.tab_chat) {
    /** The tab's root is the member's conversation list. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (currentChildFragment == null) openFragment(com.syrino.android.features.chat.fragments.ConversationListFragment(), false, null)
    }
}

class NotificationContainerFragment : ContainerFragment(R.string.tab_notifications) {
    /** The tab's root is the member's notifications. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (currentChildFragment == null) openFragment(com.syrino.android.features.notifications.screens.NotificationFragment(), false, null)
    }
}

class ProfileContainerFragment : ContainerFragment(R.string.tab_profile) {
    /** The tab's root is the signed-in member's profile. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (currentChildFragment == null) openFragment(YourProfileFragment(), false, null)
    }
}

class SearchContainerFragment : ContainerFragment(R.string.tab_search) {
    /** The tab's root is the search of the whole network. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (currentChildFragment == null) openFragment(SearchFragment.create(0), false, null)
    }
}
