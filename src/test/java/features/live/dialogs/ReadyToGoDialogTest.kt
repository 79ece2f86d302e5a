/*
 * Drives the ready-to-go dialog for a live broadcast on a Robolectric screen and checks what
 * happens when Start or Cancel is pressed. The shared Results object stands in for every callback
 * the dialog takes, so each test reads one list to see what the dialog reported. The @After hook
 * empties that list and the server's live meetings so tests don't see each other's data. Widgets
 * are found by walking the dialog window's view tree.
 */
package features.live.dialogs

import android.widget.Button
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class ReadyToGoDialogTest {
    /**
     * One object answers as the plain consumer, the meeting and error consumers and the dismiss
     * action. A dismiss is recorded as the string "dismissed" so tests can tell it apart from
     * consumed values.
     */
    object Results : MNConsumer<Any?>, MNAction, Serializable {
        val received = mutableListOf<Any?>()
        override fun acceptThrows(value: Any?) { received.add(value) }
        override fun runThrows() { received.add("dismissed") }
    }

    @After
    fun restore() {
        LocalServer.liveMeetings.clear()
        Results.received.clear()
    }

    /**
     * Collects the window's views depth-first, each parent before its children, so filters over
     * the result find widgets however deeply the layout nests them.
     */
    private fun ReadyToGoDialog.views(): List<View> = mutableListOf<View>().also { out ->
        fun walk(view: View) { out.add(view); (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { walk(group.getChildAt(it)) } } }
        walk(window!!.decorView)
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(): ReadyToGoDialog {
        Screen.start()
        // The unchecked casts hold at runtime because Results accepts Any?, so the one object can
        // serve each typed consumer.
        return ReadyToGoDialog.create(LiveBroadcast.empty(), Results, Results as MNConsumer<ChimeMeetingData>, Results as MNConsumer<com.syrino.android.app.network.CommandError>)
            .also { it.show(); Screen.idle() }
    }

    /** Start creates the meeting with the typed title, hands it to the caller, then closes. */
    @Test
    fun startCreatesTheMeetingThenHandsItOnAndCloses() {
        val dialog = open()
        dialog.views().filterIsInstance<EditText>().single().setText("Evening stream")
        // Idling after the click lets the server call finish, so the meeting, the callback and the
        // dismissal are all in place before the asserts.
        dialog.views().filterIsInstance<Button>().first { it.text.toString() == "Start" }.performClick()
        Screen.idle()

        assertEquals("Evening stream", LocalServer.liveMeetings.single().title)
        assertTrue(Results.received.single() is ChimeMeetingData)
        assertFalse(dialog.isShowing)
    }

    /** With no title the server refuses: the error goes to the caller; Cancel runs the dismiss action. */
    @Test
    fun aRefusedStartHandsTheErrorOnAndCancelRunsTheDismissAction() {
        val dialog = open()
        // No text is typed, so the title is empty and the server refuses the start.
        dialog.views().filterIsInstance<Button>().first { it.text.toString() == "Start" }.performClick()
        Screen.idle()
        // single() also proves that nothing else, such as a dismiss, was reported along with the
        // error.
        assertTrue(Results.received.single() is com.syrino.android.app.network.CommandError)
        assertFalse(dialog.isShowing)

        // A fresh dialog is needed because the first one closed after the refusal.
        val second = open()
        second.views().filterIsInstance<Button>().first { it.text.toString() == "Cancel" }.performClick()
        assertEquals("dismissed", Results.received.last())
        assertFalse(second.isShowing)
    }
}
