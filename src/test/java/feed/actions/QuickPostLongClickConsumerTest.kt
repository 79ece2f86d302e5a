/*
 * Checks that long-pressing a quick post in the feed opens its more menu, both on the post text
 * and on the card holding it, and that a post whose status is processing ignores the press. A view
 * is located by its exact text. The chain from that view up through its parents is then filtered
 * to the long-clickable ones, so index 0 is the text and index 1 the nearest long-clickable
 * container.
 */
package feed.actions

import android.view.View
import android.view.ViewGroup
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickPostLongClickConsumerTest {
    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null when
     * none does.
     */
    private fun find(root: View, text: String): View? = when {
        root is android.widget.TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    private fun longClickables(view: View) = generateSequence(view) { it.parent as? View }.filter { it.isLongClickable }.toList()

    @Test
    fun aLongPressOnTheQuickPostTextOrCardOpensItsMoreMenu() {
        val activity = Screen.start()
        Screen.idle()
        assertTrue(Screen.texts(activity).containsAll(listOf("Who is bringing snacks on Thursday?", "Blake Rivera")))
        val pressable = longClickables(find(activity.window.decorView, "Who is bringing snacks on Thursday?")!!)
        // The text (kind 1), then the card's container (kind 0).
        assertTrue(pressable[0].performLongClick())
        Screen.idle()
        assertNotNull(Screen.dialog())
        // Closing the first menu lets the next dialog() check see only the menu opened by the
        // card.
        Screen.dialog()!!.dismiss()
        Screen.idle()
        assertTrue(pressable[1].performLongClick())
        Screen.idle()
        assertNotNull(Screen.dialog())
    }

    @Test
    fun aQuickPostStillProcessingIgnoresTheLongPress() {
        // This changes shared server data, so the finally block puts the status back for later
        // tests even when an assertion fails.
        LocalServer.quickPosts.getValue(300).status = "processing"
        try {
            val activity = Screen.start()
            Screen.idle()
            longClickables(find(activity.window.decorView, "Who is bringing snacks on Thursday?")!!).first().performLongClick()
            Screen.idle()
            assertNull(Screen.dialog())
        } finally {
            LocalServer.quickPosts.getValue(300).status = "published"
        }
    }
}
