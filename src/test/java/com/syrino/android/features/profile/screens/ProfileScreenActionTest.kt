/*
 * Exercises the profile screen's actions through ProfileScreenAction and a web page's JavaScript
 * hooks, checking the visible effect of each call. The calls cover title bar and menu hooks, chat
 * realtime listeners, opening events and members in the home tab, removing a gallery item, joining
 * a space from an about page, wallets, presence, about-me generation state, onboarding membership
 * status and a live broadcast. Each ProfileScreenAction is built from two values and a number and
 * then invoked. The join and invite tests change LocalServer's space 11 members and invite
 * requests, which restore clears after every test.
 */
package com.syrino.android.features.profile.screens

import android.view.View
import android.webkit.WebView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileScreenActionTest {
    private lateinit var activity: MainActivity

    /**
     * A bare BaseAboutFragment that only supplies its space, so the join test can pass an about
     * page for any space, known to the server or not.
     */
    private class AboutFragment(override val space: OwnableSpace) : BaseAboutFragment()

    @Before
    fun start() {
        activity = Screen.start()
    }

    @After
    fun restore() {
        // The join test adds member 1 to space 11; removing the member here lets every run start
        // with member 1 not in that space.
        LocalServer.space(11).memberIds.remove(1L)
        // The invite test fills this map; clearing it keeps the status of space 11 from carrying
        // into other tests.
        LocalServer.inviteRequests.clear()
    }

    /**
     * Creates and shows a WebFragment for a form page, then idles so its views exist before any
     * hook touches them.
     */
    private fun webPage(): WebFragment = WebFragment.create("https://example.com/form").also {
        it.show()
        Screen.idle()
    }

    @Test
    fun theWebPageSetsTheTitleBarAndHearsWhatTheMemberPicks() {
        val page = webPage()
        val hooks = WebJSHooks(page)
        val title = page.primaryTitle.model
        // The left slot is given a RichGutterModel under this id, which the attribution JSON then
        // fills.
        title.setLeftItem("ID:Left_Title", RichGutterModel())
        // Traced: superTitle "Step 2" is kept as given, a title of a single space comes back as
        // "", and lineColor #FF0000 becomes the bottom divider colour 0xFFFF0000, with full alpha.
        hooks.setHeaderAttribution("""{"superTitle":"Step 2","title":" ","avatarUrl":"https://example.com/a.png","lineColor":"#FF0000"}""")
        val left = title.getLeftItem("ID:Left_Title") as RichGutterModel
        assertEquals("Step 2", left.superTitle.get())
        assertEquals("", left.title.get())
        assertEquals(com.syrino.android.app.models.colors.MNColor.fromColorInt(0xFFFF0000.toInt()), title.customBottomDividerColor)

        // A button with an icon shows the close icon and no text, and clicking the icon reports
        // "icon" back to the page as evaluated JavaScript.
        hooks.setHeaderButton("""{"text":"Done","icon":"close"}""")
        assertEquals(null, title.primaryRightText)
        assertEquals(R.drawable.ic_close, title.primaryRightIconRes)
        title.onPrimaryRightIconClick!!.invoke()
        // The page's WebView is the third child, index 2, of the fragment's root view group.
        val webView = page.requireView().let { root -> (root as android.view.ViewGroup).getChildAt(2) as WebView }
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("onHeaderButtonClick(\"icon\")"))
        // Without an icon, "Done" shows as a tappable text button whose click reports "text".
        hooks.setHeaderButton("""{"text":"Done"}""")
        Screen.idle()
        assertTrue(Screen.tap(activity, "Done"))
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("onHeaderButtonClick(\"text\")"))

        // Tapping the menu item sends its id, "copy", back to the page through onMenuItemSelected.
        hooks.showMenu("""{"title":"Share","items":[{"id":"copy","text":"Copy link"}]}""")
        Screen.idle()
        assertTrue(Screen.tap(activity, "Copy link"))
        Screen.idle()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("onMenuItemSelected(\"copy\")"))

        // returnToApp with an empty JSON object takes the page off the current screen.
        hooks.returnToApp("{}")
        Screen.idle()
        assertFalse(FragmentNavigator.currentFragment === page)
    }

    @Test
    fun chatRealtimeEventsReachTheConversationsListeners() {
        val conversation = Conversation(5, false, 0)
        val heard = mutableListOf<Any>()
        // Both listeners add to one list, so the order in heard is the order in which the events
        // arrive.
        conversation.setTypingEventListener { heard += it }
        conversation.setMessageEventListener { heard += it }
        val typing = TypingEventData(5, PersonThinData(2, "Jo", "Park"), true)
        // The typing event and the message payload, both for conversation 5, must each reach their
        // listener.
        ProfileScreenAction(conversation, typing, 7).invoke()
        val payload = ChatMessagePayload(conversation, Conversation(), true)
        ProfileScreenAction(conversation, payload, 10).invoke()
        assertEquals(listOf<Any>(typing, payload), heard)
        // A removal event returns false and reaches neither listener, since heard ends with only
        // the two events above.
        assertEquals(false, ProfileScreenAction(conversation, com.syrino.android.data.json.chat.ChatRemovedData(5, 77), 9).invoke())
    }

    @Test
    fun eventsAndMembersOpenInTheHomeTabAndTheGalleryDropsARemovedItem() {
        // The home tab's container is the tabContent child of the activity's MainFragment.
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().first()
        val container = main.childFragmentManager.findFragmentById(R.id.tabContent) as MainContainerFragment
        // This call returns the EventsFragment it opened, showing "past" as its selected child and
        // already added.
        val events = ProfileScreenAction("past", container, 11).invoke() as EventsFragment
        Screen.idle()
        assertEquals("past", events.selectedChild)
        assertTrue(events.isAdded)
        assertTrue("Spring hike" in Screen.texts(activity))
        // Upcoming events are those not yet started; the network's have all passed.
        ProfileScreenAction("upcoming", container, 11).invoke()
        Screen.idle()
        assertFalse("Spring hike" in Screen.texts(activity))
        // The hosts list must show the full name of every network host NetworkPresenter reports.
        ProfileScreenAction(SpaceMembersFragment.MemberListType.HOSTS, container, 12).invoke()
        Screen.idle()
        assertTrue(Screen.texts(activity).containsAll(NetworkPresenter.getNetworkHosts().map { it.fullName }))

        // The gallery is built over an empty list and a bare View, so only its adapter's recorded
        // positions are checked.
        val gallery = com.syrino.android.features.live.components.GlobalLiveGalleryComponent(View(activity), emptyList())
        ProfileScreenAction(gallery, 2, 13).invoke()
        // Position 2 is the one the call removes.
        assertEquals(listOf(2), gallery.componentAdapter.removedPositions)
        // The two booleans are compared: position 0 is marked changed exactly when the network has
        // one online live space, and not otherwise.
        assertEquals(Network.current().onlineLiveSpaces.count == 1, gallery.componentAdapter.changedPositions == listOf(0))
    }

    @Test
    fun joiningFromAnAboutPageMakesTheMemberAMemberOrFreesTheButton() {
        // The button starts busy, as it would be partway through a join.
        val button = LegacyButtonModel().markBusy()
        // Space 11 exists on LocalServer: joining adds member 1 to it and then shows the space's
        // content.
        ProfileScreenAction(AboutFragment(SolmeBex.get(11)), button, 4).invoke()
        Screen.idle()
        assertTrue(1L in LocalServer.space(11).memberIds)
        assertTrue(Screen.texts(activity).contains("Trail report: Eagle Peak"))

        // Space 99 is unknown to the server, so the join fails: the button is no longer busy and
        // "Space not found" shows.
        ProfileScreenAction(AboutFragment(SolmeBex(99, "Gone", "circle", false, false, false, false, null)), button, 4).invoke()
        Screen.idle()
        assertFalse(button.isBusy)
        assertTrue(Screen.texts(activity).contains("Space not found"))
    }

    @Test
    fun walletsPresenceAndStateKindsHandTheirValuesOn() {
        val composite = WalletsListComposite()
        var linked: CreateWalletBody? = null
        // The handler records the body and runs done at once, which must clear the add-wallet
        // button's busy state.
        composite.walletsModel.setOnAddWalletHandler { body, done -> linked = body; done.run() }
        val body = CreateWalletBody("0x1", WalletProvider.METAMASK, "signed")
        ProfileScreenAction(composite, body, 15).invoke()
        // The same body object reaches the handler, not an equal copy.
        assertSame(body, linked)
        assertFalse(composite.addWalletButton.model.isBusy)

        var presence: PresenceData? = null
        // The consumer receives the presence data with its online ids as passed.
        ProfileScreenAction(MNConsumer<PresenceData> { presence = it }, PresenceData(setOf(2L)), 20).invoke()
        assertEquals(setOf(2L), presence!!.onlinePersonIds)

        var generated = 0
        // Traced: 1 from Default's callback plus 10 from Success's makes 11, so each callback ran
        // exactly once.
        ProfileScreenAction(CoroutineScope(Dispatchers.Unconfined), GeneratedAboutMeState.Default { generated++ }, 0).invoke()
        ProfileScreenAction(GeneratedAboutMeState.Success { generated += 10 }, null, 0).invoke()
        assertEquals(11, generated)
    }

    @Test
    fun aRefreshedInviteRequestMovesTheOnboardingOnAsItsStatusSays() {
        // Onboarding targets space 11, whose invite status the model reads from
        // LocalServer.inviteRequests.
        InternalOnboarding.network = InternalOnboarding.Target(SolmeBex.get(11))
        val model = InternalMembershipStatusFragmentModel(FragmentNavigator.subscriptionHandler)
        LocalServer.inviteRequests[11] = "rejected"
        model.refreshMembershipStatus()
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Your request to join was declined."))
        // The declined message shows in a dialog, which is closed before the next refresh.
        Screen.dialog()!!.dismiss()

        LocalServer.inviteRequests[11] = "approved"
        model.refreshMembershipStatus()
        // An approved request leaves the onboarding's current strategy at MEMBERSHIP_STATUS.
        assertEquals(com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy.MEMBERSHIP_STATUS,
            InternalOnboarding.currentStrategy)
    }

    @Test
    fun aBroadcastGoesOnAirOnceReadyAndFollowsItsActiveSpeaker() {
        // The broadcast needs its own LiveBroadcastActivity, built and set up by Robolectric, to
        // host the fragment.
        val live = org.robolectric.Robolectric.buildActivity(com.syrino.android.features.live.context.LiveBroadcastActivity::class.java).setup().get()
        val fragment = com.syrino.android.features.live.views.fragments.LiveBroadcastFragment.create(
            com.syrino.android.features.live.data.ChimeMeetingData("meeting-1", "Morning stream", true, true))
        live.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commit()
        Screen.idle()
        val loading = com.syrino.android.features.live.components.LiveBroadcastLoadingModel()
        // This call hides the loading model and marks the fragment ready; once idled, the live
        // notice shows.
        ProfileScreenAction(loading, fragment, 16).invoke()
        assertTrue(loading.isGone)
        assertTrue(fragment.isBroadcastReady)
        Screen.idle()
        assertTrue(Screen.texts(live).contains("Your broadcast is live"))

        ProfileScreenAction(fragment, com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo("attendee-2", "2"), 17).invoke()
        // The attendee's id becomes the speaker adapter's active speaker.
        assertEquals("attendee-2", fragment.speakerAdapter!!.activeSpeakerId)
    }
}
