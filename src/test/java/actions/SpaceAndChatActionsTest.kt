/*
 * Runs the space and chat action classes directly, then checks the screen, the started intents or
 * the stored state. Each action is built from a space, a space id or a conversation, together with
 * a small number or flag that selects what it does. Actions that change a fragment are followed by
 * Screen.idle so the change has run before the assertion. Intents are read back through
 * Robolectric's nextStartedActivity. Mute and notification state is checked both on the server
 * data and on the current user.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpaceAndChatActionsTest {
    /**
     * A getter, so each read fetches space 10 again.
     */
    private val bookClub: OwnableSpace get() = OwnableSpace.get(10)

    @Test
    fun spaceActionsOpenAboutBroadcastAndWebSettings() {
        val activity = Screen.start()
        // Kind 0 shows the space's about screen, kind 1 starts the live broadcast activity for the
        // space, and kind 2 opens the space's web settings.
        SpaceAction(0, bookClub).run()
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("About Book Club"))
        SpaceAction(1, bookClub).run()
        val broadcast = shadowOf(activity).nextStartedActivity
        assertEquals(LiveBroadcastActivity::class.java.name, broadcast.component!!.className)
        // The space id travels as a long extra; the default of 0 would show if the extra were
        // missing.
        assertEquals(10L, broadcast.getLongExtra(LiveBroadcastActivity.EXTRA_SPACE_ID, 0))
        SpaceAction(2, bookClub).run()
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("/spaces/10/settings"))
    }

    @Test
    fun spaceIdActionsOpenInviteAndManagementSettings() {
        Screen.start()
        // For the same space id, kind 0 opens the invite screen and kind 1 opens space management.
        SpaceIdAction(10, 0).run()
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is InviteFragment)
        SpaceIdAction(10, 1).run()
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is SpaceManagementFragment)
    }

    @Test
    fun spaceAboutActionReportsSuccessOrTheError() {
        val activity = Screen.start()
        var shown = 0
        val errors = mutableListOf<Int>()
        // The success callback counts each shown screen, and the error consumer records each
        // failure's status.
        SpaceAboutAction(false, 11, { shown++ }, MNConsumer<CommandError> { errors.add(it.status) }).invoke()
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("About Hiking"))
        // An unknown space id fails with status 404. So the success count stays at one and only
        // the error list grows.
        SpaceAboutAction(false, 404404, { shown++ }, MNConsumer<CommandError> { errors.add(it.status) }).invoke()
        Screen.idle()
        assertEquals(1, shown)
        assertEquals(listOf(404), errors)
    }

    @Test
    fun notificationFlagAndChatMuteFollowTheChoice() {
        Screen.start()
        AppSession.synchronize()
        // With the Long-then-Boolean argument order, the action sets the space's notification flag
        // to the given value.
        SpaceNotificationAction(10L, false).run()
        assertFalse((Spaces.get(10) as SolmeBex).receiveNotifications)
        SpaceNotificationAction(10L, true).run()
        assertTrue((Spaces.get(10) as SolmeBex).receiveNotifications)
        // With the Boolean-then-Long argument order, the action acts on the space's chat instead:
        // false mutes it for the current user and true unmutes it.
        SpaceNotificationAction(false, 10L).run()
        assertTrue(User.current().hasMutedSpaceChatConversation(10))
        SpaceNotificationAction(true, 10L).run()
        assertFalse(User.current().hasMutedSpaceChatConversation(10))
    }

    @Test
    fun conversationMuteTogglesTheLoadedConversationOrTheStoredState() {
        Screen.start()
        AppSession.synchronize()
        val muted = { 100L in LocalServer.mutedChats[LocalServer.signedInMemberId].orEmpty() }
        val conversation = Conversation(100, false, 2)
        // With a loaded conversation, the action mutes the conversation object, the server's muted
        // chats and the user's stored state together.
        ConversationMuteAction(conversation, SpaceNotificationAction(false, 100L), 100, false).run()
        Screen.idle()
        assertTrue(conversation.isMuted && muted())
        assertTrue(User.current().hasMutedSpaceChatConversation(100))
        // With no conversation object, the action unmutes the chat on the server and in the user's
        // stored state.
        ConversationMuteAction(null, SpaceNotificationAction(true, 100L), 100, true).run()
        Screen.idle()
        assertFalse(muted())
        assertFalse(User.current().hasMutedSpaceChatConversation(100))
    }
}
