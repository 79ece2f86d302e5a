/*
 * Runs MemberMenuAction against member 3 and checks the server's block and follow sets. The test
 * also checks what the callback reports: selector 3 asks before blocking, selector 2 unblocks,
 * selector 1 follows and selector 0 unfollows.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.models.Person
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberMenuActionTest {
    private val results = mutableListOf<String>()
    private val callback = MNConsumer<String> { results.add(it) }
    private val casey = Person(3, "Casey", "Nguyen")

    /**
     * getOrPut creates an empty set for a member with no blacklist yet, so the check never
     * dereferences null.
     */
    private fun blocked() = 3L in LocalServer.blacklists.getOrPut(LocalServer.signedInMemberId) { mutableSetOf() }

    @Test
    fun blockAsksFirstThenBlocksAndUnblockLifts() {
        val activity = Screen.start()
        AppSession.synchronize()
        MemberMenuAction(casey, callback, 3).run()
        assertTrue(Screen.texts(activity).contains("Block Casey?"))
        // Cancelling the confirmation must leave member 3 unblocked.
        Screen.tap(activity, "Cancel")
        assertFalse(blocked())
        MemberMenuAction(casey, callback, 3).run()
        Screen.tap(activity, "Block")
        Screen.idle()
        assertTrue(blocked())
        assertTrue(Screen.texts(activity).contains("Casey is blocked"))
        // Unblocking takes effect without a confirmation dialog, once the looper is idled.
        MemberMenuAction(casey, callback, 2).run()
        Screen.idle()
        assertFalse(blocked())
        assertTrue(Screen.texts(activity).contains("Casey is unblocked"))
        // Three runs but only two BLOCK entries, so the run that was cancelled is expected to
        // report nothing.
        assertEquals(listOf("BLOCK", "BLOCK"), results)
    }

    @Test
    fun followThenUnfollowReportFollow() {
        Screen.start()
        MemberMenuAction(casey, callback, 1).run()
        assertTrue(3L in LocalServer.follows[LocalServer.signedInMemberId]!!)
        MemberMenuAction(casey, callback, 0).run()
        assertFalse(3L in LocalServer.follows[LocalServer.signedInMemberId]!!)
        // Following one's own id is the third run, yet results stays at two entries, so it must
        // not report FOLLOW.
        MemberMenuAction(Person(LocalServer.signedInMemberId, "Avery", "Stone"), callback, 1).run()
        assertEquals(listOf("FOLLOW", "FOLLOW"), results)
    }
}
