package com.syrino.android.app.navigation.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.FragmentMainBinding
import com.syrino.android.ui.fragments.MBFragment
import navigation.NavigationSupplier

/** A bottom tab: its key, its label and how its container is made. */
class BottomNavigationTab(val tabId: String, @StringRes val title: Int, val createFragment: () -> Fragment)

/**
 * The signed-in app: the bottom tabs, each a container of screens, and the drawer's button. A
 * navigation command brings the home tab forward, which carries it out.
 */
class MainFragment : MBFragment(), IMainFragment {
    val bottomTabs = listOf(
        BottomNavigationTab("home", R.string.tab_home) { NavigationSupplier(7).invoke() as Fragment },
        BottomNavigationTab("search", R.string.tab_search) { NavigationSupplier(11).invoke() as Fragment },
        BottomNavigationTab("chat", R.string.tab_chat) { NavigationSupplier(3).invoke() as Fragment },
        BottomNavigationTab("notifications", R.string.tab_notifications) { NavigationSupplier(9).invoke() as Fragment },
        BottomNavigationTab("profile", R.string.tab_profile) { NavigationSupplier(10).invoke() as Fragment }
    )
    var selectedTab: BottomNavigationTab? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMainBinding.inflate(inflater, container, false)
        binding.openDrawer.setOnClickListener { NavigationSupplier(8).invoke() }
        bottomTabs.forEach { tab ->
            binding.bottomTabs.addView(TextView(inflater.context).apply {
                text = getString(tab.title)
                isClickable = true
                // A label on one line, whole: each tab takes its label's width and a share of the room left.
                textSize = 12f
                maxLines = 1
                gravity = android.view.Gravity.CENTER
                setPadding(8, 24, 8, 24)
                setOnClickListener { com.syrino.android.features.profile.screens.ProfileScreenAction(::selectTab, tab, 6).invoke() }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return binding.root
    }

    private val navigationHandler: (SolmeBexNavigationCommand) -> Unit = { command ->
        if (selectedTab !== bottomTabs.first()) selectTab(bottomTabs.first())
        childFragmentManager.executePendingTransactions()
        (childFragmentManager.findFragmentById(R.id.tabContent) as MainContainerFragment).handle(command)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back from a screen shown over the tabs makes the view again: the tab shown stays, with its screens.
        if (selectedTab == null) selectTab(bottomTabs.first())
        MBApplication.navigationBus.subscribe(navigationHandler)
    }

    override fun onDestroyView() {
        MBApplication.navigationBus.unsubscribe(navigationHandler)
        super.onDestroyView()
    }

    /** Shows the tab's container, from its root screen. */
    fun selectTab(tab: BottomNavigationTab) {
        childFragmentManager.beginTransaction().replace(R.id.tabContent, tab.createFragment()).commit()
        selectedTab = tab
        model.bottomTabs.first { it.tab === tab }.refreshHomeNavVisible()
    }

    /** The state of the bottom bar's tabs. */
    class ViewModel {
        val profileTab = ProfileTab()
    }

    val viewModel = ViewModel()

    /** The tabs' state, one per bottom tab. */
    val model by lazy { com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel(bottomTabs.map(::MainTab)) }

    override fun isHomeNavVisible(): Boolean = view?.findViewById<View>(R.id.bottomTabs)?.visibility == View.VISIBLE
}
