package com.syrino.android.app.navigation

import timber.log.Timber
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.UUID
import com.syrino.android.features.chat.data.Conversation
import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationResultHandler
import com.syrino.android.features.chat.fragments.openConversationCoroutine
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.launch
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.DialogUtil

/** Opens the app's screens in MainActivity. */
object FragmentNavigator {
    /** The owner of the shown screen's requests. */
    @get:JvmName("subscriptionHandler")
    val subscriptionHandler: SubscriptionHandler get() = MBApplication.getMainActivity()

    @JvmStatic
    fun getSubscriptionHandler(): SubscriptionHandler = subscriptionHandler

    private fun show(title: MNString) {
        showFragment(PlaceholderFragment.create(title.get()))
    }

    /** Loads the space, then shows its about page (or the network's when asked). */
    @JvmStatic
    fun showSpaceAbout(spaceId: Long, routeToNetworkAbout: Boolean, onSuccess: () -> Unit, onError: MNConsumer<CommandError>) {
        // The network's About page needs no space of the network.
        if (routeToNetworkAbout && spaceId == com.syrino.android.app.models.spaces.api.Network.current().id) {
            showFragment(com.syrino.android.features.about.screens.NetworkAboutFragment())
            return onSuccess()
        }
        NetworkPresenter.getSpace(subscriptionHandler, spaceId, MNConsumer { space ->
            showFragment(if (routeToNetworkAbout) com.syrino.android.features.about.screens.NetworkAboutFragment()
                else com.syrino.android.features.about.screens.AboutSolmeBexFragment.create(space))
            onSuccess()
        }, onError)
    }

    /** Joins the space, then runs onSuccess; a failure shows its error. */
    @JvmStatic
    fun joinSpace(spaceType: String, spaceId: Long, onSuccess: MNAction) {
        NetworkPresenter.joinSpace(subscriptionHandler, spaceType, spaceId, onSuccess, MNConsumer { DialogUtil.showError(it) })
    }

    /** Opens the conversation with the member, started when there is none. */
    @JvmStatic
    fun showConversationWith(person: Person) = Conversations.getOrStartWith(subscriptionHandler, person.id,
        MNConsumer { ConversationResultHandler(11).accept(it) }, MNConsumer { ConversationResultHandler(2).accept(it) })

    /** The space's invite link, as the header's invite shows it. */
    @JvmStatic
    fun showInviteMembers(spaceId: Long) = actions.SpaceIdAction(spaceId, 0).run()

    @JvmStatic
    fun showRooms(space: OwnableSpace) = showFragment(com.syrino.android.features.live.views.fragments.SpaceRoomsFragment.create(space.id, space.name))

    /** Asks, then leaves the space: the drawer drops it and the home feed shows. */
    @JvmStatic
    fun showLeaveSpace(spaceId: Long) {
        val name = com.syrino.android.app.models.spaces.api.SolmeBex.get(spaceId).name
        com.syrino.android.ui.dialogs.SmallDialogBuilder().apply {
            withTitle(MNString.fromStringRes(R.string.dialog_leave_space_title, name))
            withSubtitle(R.string.dialog_leave_space_message)
            withGutters(com.syrino.android.data.models.ActionWithTitle(R.string.action_cancel),
                com.syrino.android.data.models.ActionWithTitle(R.string.action_leave_space) {
                    NetworkPresenter.leaveSpace(subscriptionHandler, spaceId, MNAction {
                        com.syrino.android.models.utils.ToastUtil.showDefault(MNString.fromStringRes(R.string.success_left_space, name))
                        MBApplication.getMainActivity().refreshDrawer()
                        com.syrino.android.utils.sendNavigationCommand(com.syrino.android.app.navigation.commands.PopToGlobalFeed())
                    }, MNConsumer { DialogUtil.showError(it) })
                })
            show()
        }
    }

    /** The space's management settings, as the header's Manage opens them. */
    @JvmStatic
    fun showGroupManagement(space: OwnableSpace) = actions.SpaceIdAction(space.id, 1).run()

    @JvmStatic
    fun showRsvpMessageComposer(card: EventCard, preSelectedOption: RsvpResponse) =
        showFragment(com.syrino.android.features.events.screens.RsvpMessageComposerFragment.create(card, preSelectedOption))

    /** The network's events, to pick one to recommend. */
    @JvmStatic
    fun showEventRecommendations() = showFragment(com.syrino.android.features.events.screens.EventsFragment.create())

    /** The events the member created. */
    @JvmStatic
    fun showProfileEvents(person: Person) = showFragment(com.syrino.android.features.events.screens.EventsFragment.create().apply { creator = person })

    /** The screen on top, if any. */
    @get:JvmName("currentFragment")
    val currentFragment: Fragment?
        get() = MBApplication.getMainActivity().supportFragmentManager.findFragmentById(R.id.main_container)

    @JvmStatic
    fun getCurrentFragment(): Fragment? = currentFragment

    /** Shows the screen over the current one; back returns to the one before. */
    @JvmStatic
    fun showFragment(fragment: Fragment) {
        MBApplication.getMainActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** Goes back one screen; false when there is none to go back to. */
    @JvmStatic
    fun handleBackPressed(): Boolean {
        val activity = MBApplication.getMainActivity()
        val current = currentFragment
        if (current is OnFragmentBackListener) {
            current.onBack(app.dispatch.ActionDispatcher(27, MNAction { activity.supportFragmentManager.popBackStack() }))
            return true
        }
        // On the tabs, a screen opened inside the tab shown goes back within its tab.
        val tab = (current as? com.syrino.android.app.navigation.bottom.MainFragment)?.childFragmentManager?.findFragmentById(R.id.tabContent)
        return tab?.childFragmentManager?.popBackStackImmediate() == true || activity.supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Opens the conversation's screen. From a conversation screen it opens through that screen
     * (a thread after its root conversation), back returning there.
     */
    @JvmStatic
    fun showConversation(conversation: Conversation) {
        Timber.i("Opening conversation ${conversation.id}")
        val current = currentFragment as? BaseConversationDetailFragment
        if (current != null) current.lifecycleScope.launch { openConversationCoroutine(conversation, current, true) }
        else BaseConversationDetailFragment.create(conversation).show()
    }

    /** Opens the post's screen, where its comments are (no screen here writes a new one). */
    @JvmStatic
    fun showPost(card: PostCard, startNewComment: Boolean) = com.syrino.android.features.feed.screens.PostFragment.fromPostCard(card, startNewComment).show()

    /** The screens shown for a result: their request id and the screen that asked. */
    private val resultRequests = mutableMapOf<Fragment, Pair<String, Fragment?>>()

    /**
     * Shows the screen over the current one; what it sends back with sendFragmentResult reaches
     * the current screen's onFragmentResult under the request id returned here.
     */
    @JvmStatic
    fun showFragmentForResult(fragment: Fragment): String {
        val requestId = UUID.randomUUID().toString()
        resultRequests[fragment] = requestId to currentFragment
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) resultRequests.remove(fragment)
        })
        showFragment(fragment)
        return requestId
    }

    /** Closes the screen shown for a result and hands the result to the screen that asked. */
    @JvmStatic
    fun sendFragmentResult(fragment: Fragment, result: Serializable?) {
        val (requestId, requester) = resultRequests.remove(fragment) ?: return
        if (currentFragment === fragment) handleBackPressed()
        (requester as? FullComponentFragment)?.onFragmentResult(requestId, result)
    }


    /** Opens the screen over the current one. */
    @JvmStatic
    fun open(fragment: Fragment) = showFragment(fragment)

    /** Loads the member, then shows their profile. */
    @JvmStatic
    fun showProfile(personId: Long) = app.ui.callbacks2.DeferredAction(MBApplication.scope, personId, 2).invoke()

    /** Shows the screen over the current one; [animated] asks for the screen change to be animated, which isn't done here. */
    @JvmStatic
    fun showFragment(fragment: Fragment, animated: Boolean) = showFragment(fragment)

    /** Shows the screen with [animation]; a modal one (or one not added to the back stack) is shown the same way. */
    @JvmStatic
    fun showFragment(fragment: Fragment, addToBackStack: Boolean, animation: com.syrino.android.data.constants.FragmentAnimation, isModal: Boolean) {
        Timber.d("Showing ${fragment.javaClass.simpleName} ($animation, modal: $isModal)")
        if (addToBackStack || isModal) showFragment(fragment)
        else MBApplication.getMainActivity().supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commit()
    }

    /** What the screen hands back when it closes. */
    var returnIntent: android.content.Intent? = null
        private set

    @JvmStatic
    fun setReturnIntent(intent: android.content.Intent) {
        returnIntent = intent
    }

    /** Whether a fragment is shown in the main container. */
    @JvmStatic
    fun hasCurrentFragment(): Boolean = currentFragment != null

    /** Shows the dialog over the current screen. */
    @JvmStatic
    fun showDialog(dialog: androidx.fragment.app.DialogFragment) =
        dialog.show(com.syrino.android.contexts.MBApplication.getMainActivity().supportFragmentManager, dialog.javaClass.simpleName)

    /** The signed-in app's main screen when it is the one shown. */
    @JvmStatic
    fun getMainFragment(): com.syrino.android.app.navigation.bottom.IMainFragment? =
        currentFragment as? com.syrino.android.app.navigation.bottom.IMainFragment
}
