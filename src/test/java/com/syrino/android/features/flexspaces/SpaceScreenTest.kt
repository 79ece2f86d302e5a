/*
 * Exercises a space's screen in the main activity: its feed and events tabs, the network home,
 * navigation commands, the promo card, the header's host actions, join and leave, internal links,
 * going live and the network's about page. Tests reach screens by tapping labels through Screen,
 * then inspect texts, FragmentNavigator.currentFragment or the intents Robolectric recorded. Many
 * change LocalServer's shared spaces, members, posts, bundles and live meetings, and put them back
 * in a finally or at the end, so the next test starts from the same data.
 */
package com.syrino.android.features.flexspaces

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.sendNavigationCommand
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpaceScreenTest {
    @Test
    fun spaceFeedTabShowsTheSpacesPosts() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Book Club")
        val texts = Screen.texts(activity)
        assertTrue(texts.containsAll(listOf("Meeting moved to Thursday", "Who is bringing snacks on Thursday?")))
        assertFalse(texts.contains("Space: Book Club"))
        // The header's mini card shows the space's next event.
        assertTrue(texts.contains("Monthly book talk"))
    }

    @Test
    fun spaceEventsTabShowsOnlyTheSpacesEvents() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Book Club")
        assertTrue(Screen.tap(activity, "Events"))
        assertTrue(Screen.texts(activity).contains("I'm going"))
        // Spring hike belongs to Hiking, as theAboutPageTellsOfTheSpaceAndJoinsIt shows, so its
        // absence shows the list is limited to Book Club.
        assertFalse(Screen.texts(activity).contains("Spring hike"))
    }

    @Test
    fun networkHomeShowsTheNetworksFeed() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Network home")
        val texts = Screen.texts(activity)
        assertTrue(texts.contains("Syrino Community"))
        assertTrue(texts.contains("Welcome to the Book Club"))
    }

    @Test
    fun listTypesOfTheCommandsReachTheSpaceTabs() {
        Screen.start()
        // The command is sent, then Screen.idle runs pending work before the fragments are
        // inspected.
        NavigateToMembersDirectory(10, memberListType = SpaceMembersFragment.MemberListType.HOSTS).sendNavigationCommand()
        Screen.idle()
        // The space screen sits two levels down: MainFragment's child manager holds the tab
        // container at tabContent, whose current child is the SolmeBexFragment.
        val home = (FragmentNavigator.currentFragment as MainFragment).childFragmentManager.findFragmentById(R.id.tabContent) as MainContainerFragment
        val space = home.currentChildFragment as SolmeBexFragment
        // The command's list type reaches the space screen as its "member_list_type" argument.
        assertEquals(SpaceMembersFragment.MemberListType.HOSTS, space.arguments!!.getSerializable("member_list_type"))
        // The space already shows: only its tab changes, to the event list asked for.
        var shown = false
        // The lambda sets shown, so the assertion below proves the callback ran.
        NavigateToEvents(10, { shown = true }, "past").sendNavigationCommand()
        Screen.idle()
        // The events tab is found in the space's own child manager, under space_tab_content.
        val events = space.childFragmentManager.findFragmentById(R.id.space_tab_content) as EventsFragment
        assertEquals("past", events.selectedChild)
        assertTrue(shown)
    }
}

@RunWith(RobolectricTestRunner::class)
class SpacePromoCardTest {
    private fun openHiking(): com.syrino.android.contexts.MainActivity {
        // Member 1 leaves Hiking first so the screen shows the promo card to a non-member.
        LocalServer.space(11).memberIds.remove(1L)
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Events")
        assertTrue(Screen.tap(activity, "Hiking"))
        return activity
    }

    @Test
    fun promoCardJoinsTheSpaceOrShowsItsAbout() {
        val activity = openHiking()
        // Learn More opens the space's about page; back returns to the promo card.
        assertTrue(Screen.tap(activity, "Learn More"))
        assertTrue(Screen.texts(activity).contains("About Hiking"))
        Screen.back(activity)
        // Join Space joins with this one tap, while the header's Join elsewhere is followed by
        // View.
        assertTrue(Screen.tap(activity, "Join Space"))
        assertTrue(1L in LocalServer.space(11).memberIds)
        // As through the header's Join: the toast, and the card and the header's Join go.
        assertTrue(Screen.texts(activity).contains("You joined the space"))
        // Fails if either label remains; the message lists the screen's texts.
        assertFalse(Screen.texts(activity).toString(), Screen.texts(activity).any { it == "Join Space" || it == "Join" })
        LocalServer.space(11).memberIds.remove(1L)
    }

    @Test
    fun aFailedJoinShowsTheError() {
        val activity = openHiking()
        // Removed after the screen loaded, so only the join fails, with "Space not found"; the
        // finally restores it.
        val hiking = LocalServer.spaces.remove(11L)!!
        try {
            assertTrue(Screen.tap(activity, "Join Space"))
            assertTrue(Screen.texts(activity).contains("Space not found"))
        } finally {
            LocalServer.spaces[11L] = hiking
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class SpaceHeaderTest {
    private fun openBookClub(): com.syrino.android.contexts.MainActivity {
        // A fresh session: no room that an earlier test went live in is still listed.
        com.syrino.android.app.managers.AppSession.synchronize()
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Book Club")
        return activity
    }

    @Test
    fun hostActionsOpenTheirScreens() {
        val activity = openBookClub()
        assertTrue(Screen.tap(activity, "Go live"))
        // nextStartedActivity hands back started intents in order, so each check reads the intent
        // of the tap just before it.
        assertEquals(LiveBroadcastActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(Screen.tap(activity, "Space settings"))
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("/spaces/10/settings"))
        assertTrue(Screen.tap(activity, "More options"))
        assertTrue(Screen.texts(activity).contains("Leave space"))
        // The options dialog is closed so the next tap reaches the header.
        Screen.dialog()!!.dismiss()
        assertTrue(Screen.tap(activity, "Invite a member"))
        assertTrue(FragmentNavigator.currentFragment is InviteFragment)
    }

    @Test
    fun aboutAndManagementOpen() {
        val activity = openBookClub()
        assertTrue(Screen.tap(activity, "About Book Club"))
        assertFalse(FragmentNavigator.currentFragment is MainFragment)
        // About leaves the MainFragment, so Book Club is opened again from a fresh start before
        // Manage is tapped.
        val again = openBookClub()
        assertTrue(Screen.tap(again, "Manage Book Club"))
        assertTrue(FragmentNavigator.currentFragment is SpaceManagementFragment)
        // The screen reads its space from its argument (SwitchFunction0 16).
        assertEquals("Book Club", (FragmentNavigator.currentFragment as SpaceManagementFragment).space.name)
    }

    @Test
    fun theAboutPageTellsOfTheSpaceAndJoinsIt() {
        // Member 1 leaves Hiking first so the about page offers Join.
        LocalServer.space(11).memberIds.remove(1L)
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Events")
        Screen.tap(activity, "Hiking")
        assertTrue(Screen.tap(activity, "About Hiking"))
        assertTrue(Screen.texts(activity).containsAll(listOf("Weekend hikes on the trails around town.", "Hosted by Blake Rivera", "Members: 2", "Casey Nguyen")))
        // Join is followed by View, the confirmation's action, after which member 1 is in space
        // 11.
        Screen.tap(activity, "Join")
        Screen.tap(activity, "View")
        // Joined, the space itself opens in the tabs.
        assertTrue(1L in LocalServer.space(11).memberIds)
        assertTrue(Screen.texts(activity).containsAll(listOf("Spring hike", "Member list")) && "Join" !in Screen.texts(activity))
        // Member 1 is taken out of Hiking again for later tests.
        LocalServer.space(11).memberIds.remove(1L)
    }

    @Test
    fun moreOptionsRowsOpenTheirScreensAndLeaveTheSpace() {
        fun row(activity: com.syrino.android.contexts.MainActivity, title: String) { Screen.tap(activity, "More options"); Screen.tap(activity, title) }
        row(openBookClub(), "Manage Book Club")
        assertTrue(FragmentNavigator.currentFragment is SpaceManagementFragment)
        val activity = openBookClub()
        row(activity, "Invite a member")
        assertTrue(FragmentNavigator.currentFragment is InviteFragment)
        Screen.back(activity)
        row(activity, "Find a room")
        // No meeting was created in this test, so Find a room reports none live.
        assertTrue(Screen.texts(activity).contains("No room is live in Book Club now."))
        Screen.back(activity)
        try {
            row(activity, "Leave space")
            // The second Leave space confirms the leave the row asked for.
            Screen.tap(activity, "Leave space")
            assertFalse(1L in LocalServer.space(10).memberIds)
            Screen.tap(activity, "Menu")
            assertFalse(Screen.texts(activity).contains("Book Club"))
        } finally {
            // Member 1 is put back in space 10 even when an assertion above throws.
            LocalServer.space(10).memberIds.add(1L)
        }
    }

    @Test
    fun joiningAfterTheConfirmationRefreshesTheSpaceAndTheDrawer() {
        LocalServer.space(11).memberIds.remove(1L)
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Events")
        Screen.tap(activity, "Hiking")
        assertTrue(Screen.tap(activity, "Join"))
        assertTrue(Screen.tap(activity, "View"))
        assertTrue(1L in LocalServer.space(11).memberIds)
        // R.id.button, looked up from the whole window, must no longer be shown once the join took
        // effect.
        assertFalse(activity.window.decorView.findViewById<android.view.View>(R.id.button)!!.isShown)
        assertFalse(Screen.texts(activity).contains("Join Space"))
        Screen.tap(activity, "Menu")
        assertTrue(Screen.texts(activity).contains("Hiking"))
        LocalServer.space(11).memberIds.remove(1L)
    }

    @Test
    fun aFailedJoinShowsTheError() {
        LocalServer.space(11).memberIds.remove(1L)
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Events")
        Screen.tap(activity, "Hiking")
        // Taken out after Hiking has opened, so the screen shows and only the confirmed join
        // fails.
        val hiking = LocalServer.spaces.remove(11L)!!
        try {
            Screen.tap(activity, "Join")
            Screen.tap(activity, "View")
            assertTrue(Screen.texts(activity).contains("Space not found"))
        } finally {
            LocalServer.spaces[11L] = hiking
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class InternalLinkAttachmentTest {
    @Test
    fun aLinkInsideTheNetworkShowsAsItsCardAndOpens() {
        val activity = Screen.start()
        // The card names the space it leads to and opens it in the app.
        assertTrue(Screen.tap(activity, "Hiking"))
        assertTrue(Screen.texts(activity).contains("About Hiking"))
        // A null next started activity means no intent left the app.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLinkOutsideTheNetworkIsNoAttachment() {
        // Post 103 is swapped for an article with the same title and date whose only link points
        // off the network; the finally puts the original back.
        val post = LocalServer.posts.getValue(103)
        LocalServer.posts[103L] = LocalServer.Post(103, "article", 1, 10, post.title,
            "<p><a href=\"https://example.org/spaces/11\">elsewhere</a></p>", emptyList(), post.createdAt)
        try {
            val activity = Screen.start()
            // The external URL gives no card text, while the feed still shows "Reading outdoors".
            assertFalse(Screen.texts(activity).contains("https://example.org/spaces/11"))
            assertTrue(Screen.texts(activity).contains("Reading outdoors"))
        } finally {
            LocalServer.posts[103L] = post
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class LiveFromASpaceTest {
    /**
     * Clears the meetings a test started so none carries into the next.
     */
    @org.junit.After
    fun restore() = LocalServer.liveMeetings.clear()

    /** Go live from Book Club's header: the broadcast activity's "ready to go" screen. */
    private fun goLive(): LiveBroadcastActivity {
        val main = Screen.start()
        Screen.tap(main, "Menu")
        Screen.tap(main, "Book Club")
        Screen.tap(main, "Go live")
        val intent = shadowOf(main).nextStartedActivity
        // The recorded intent goes to Robolectric's buildActivity; setup() takes the activity
        // through its lifecycle up to visible, and Screen.idle then runs posted work.
        return org.robolectric.Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().get().also { Screen.idle() }
    }

    private fun LiveBroadcastActivity.tap(text: String) {
        // Depth-first search for the first TextView whose text equals the label exactly; children
        // are tried in order and the first match wins.
        fun find(v: android.view.View): android.view.View? = if (v is android.widget.TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! fails the test when no view carries the label; Screen.idle then lets the click's
        // work run.
        find(window.decorView)!!.performClick()
        Screen.idle()
    }

    /**
     * Flattens the view tree in pre-order, root first, for the type filters below.
     */
    private fun views(v: android.view.View): List<android.view.View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun leavingTheBroadcastAsksFirst() {
        val live = goLive()
        // single() requires exactly one text field on the screen; its text becomes the broadcast's
        // name, as endingTheBroadcastTakesItOffTheLiveLists shows.
        views(live.window.decorView).filterIsInstance<android.widget.EditText>().single().setText("Morning stream")
        live.tap("Start")
        live.tap("Leave")
        assertFalse(live.isFinishing)
        assertTrue(Screen.dialog() != null)
        // The confirmation dialog is reached through the main activity and confirmed there.
        assertTrue(Screen.tap(MBApplication.mainActivity, "Confirm"))
        assertTrue(live.isFinishing)
        // The broadcast goes on for the others.
        assertTrue(com.syrino.android.app.network.NetworkPresenter.hasLiveMeeting(10))
    }

    @Test
    fun theBroadcastIsMadeInTheSpace() {
        val live = goLive()
        val views = views(live.window.decorView)
        assertTrue(views.any { (it as? android.widget.TextView)?.text == "Book Club" })
        views.filterIsInstance<android.widget.EditText>().single().setText("Reading hour")
        live.tap("Start")
        // single() also checks that exactly one meeting was created.
        assertEquals(10L, LocalServer.liveMeetings.single().spaceId)
    }

    @Test
    fun endingTheBroadcastTakesItOffTheLiveLists() {
        val live = goLive()
        views(live.window.decorView).filterIsInstance<android.widget.EditText>().single().setText("Poetry night")
        live.tap("Start")
        // The typed text is the name listed among the network's online live spaces until the
        // broadcast ends.
        assertTrue(com.syrino.android.app.models.spaces.api.Network.current().onlineLiveSpaces.toList().any { it.name == "Poetry night" })
        live.tap("End broadcast")
        assertTrue(live.isFinishing)
        assertFalse(com.syrino.android.app.network.NetworkPresenter.hasLiveMeeting(10))
        assertFalse(com.syrino.android.app.models.spaces.api.Network.current().onlineLiveSpaces.toList().any { it.name == "Poetry night" })
    }

    @Test
    fun aBroadcastThatCantStartOffersToTryAgain() {
        val live = goLive()
        // Start is tapped without any text set in the title field.
        live.tap("Start")
        assertTrue(Screen.texts(MBApplication.mainActivity).contains("The livestream couldn't start."))
        assertTrue(Screen.tap(MBApplication.mainActivity, "Try again"))
        assertTrue(live.isFinishing)
        // Try again finishes this broadcast and starts a new LiveBroadcastActivity.
        assertEquals(LiveBroadcastActivity::class.java.name, shadowOf(live).nextStartedActivity.component!!.className)
    }
}

@RunWith(RobolectricTestRunner::class)
class FeedTitleAboutTest {
    @Test
    fun theNetworkHomesTitleOpensTheNetworksAbout() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Network home")
        assertTrue(Screen.tap(activity, "Syrino Community"))
        assertTrue(Screen.texts(activity).contains("About the network"))
        // Its carousel shows the bundles the network sells.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(Screen.texts(activity).contains("Space Pass"))
        // Its card opens the bundle: its name and the spaces it gives access to.
        assertTrue(Screen.tap(activity, "Space Pass"))
        assertTrue(FragmentNavigator.currentFragment is com.syrino.android.features.settings.fragments.SettingsProductsFragment)
        assertTrue(Screen.texts(activity).containsAll(listOf("Space Pass", "Book Club")))
    }

    @Test
    fun aNetworkSellingNoBundlesShowsNoCarousel() {
        // A copy taken before clear, so the finally can restore every bundle in its order.
        val bundles = LinkedHashMap(LocalServer.saleBundles)
        LocalServer.saleBundles.clear()
        try {
            val activity = Screen.start()
            Screen.tap(activity, "Menu")
            Screen.tap(activity, "Network home")
            assertTrue(Screen.tap(activity, "Syrino Community"))
            val about = FragmentNavigator.currentFragment as com.syrino.android.features.about.screens.NetworkAboutFragment
            // The carousel (after the title) is gone.
            assertEquals(android.view.View.GONE, about.requireView().findViewById<android.view.ViewGroup>(R.id.body_container)!!.getChildAt(1).visibility)
        } finally {
            LocalServer.saleBundles.putAll(bundles)
        }
    }

    @Test
    fun aSpaceFeedsTitleOpensItsAboutOrTheError() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Events")
        Screen.tap(activity, "Hiking")
        // Removed after Hiking opened, so only the title's about lookup fails; once the space is
        // restored and the error dialog closed, the same tap shows the about page.
        val hiking = LocalServer.spaces.remove(11L)!!
        try {
            assertTrue(Screen.tap(activity, "id:title_text"))
            assertTrue(Screen.texts(activity).contains("Space not found"))
        } finally {
            LocalServer.spaces[11L] = hiking
        }
        Screen.dialog()?.dismiss()
        assertTrue(Screen.tap(activity, "id:title_text"))
        assertTrue(Screen.texts(activity).contains("About Hiking"))
    }
}
