/*
 * Checks the custom colour semantics a Compose chip exposes. The test starts with member id 0 and
 * opens the network search. It then polls the view tree for the first Compose semantics node that
 * carries a background colour, and compares that node's text and colour strings.
 */
package actions

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.components.semantics.SemanticBackgroundColor
import com.syrino.android.ui.components.semantics.SemanticRightBorderColor
import com.syrino.android.ui.components.semantics.SemanticTextColor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "Private" chip of a network found by the search carries its test tag and colours (CallbackDispatcher 4). */
@RunWith(RobolectricTestRunner::class)
class ChipSemanticsTest {
    /**
     * LocalServer.signedInMemberId is static state shared by every test, and this test changes it,
     * so it is reset to 1 even when an assertion fails.
     */
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
    }

    @Test
    fun aPrivateNetworksChipTellsItsColours() {
        // Set before Screen.start so the first screen is built for member 0, which is the screen
        // that offers "Join a network".
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        // Advances the main looper's clock by three seconds so that delayed startup work finishes
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        Screen.tap(activity, "Join a network")
        // Recursively flattens the view tree, parent first, so every ComposeView inside the window
        // can be searched.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Polls up to ten times, advancing 100 ms each round, until a semantics node with a
        // background colour appears. If none ever appears, the !! fails the test.
        val chip = (1..10).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            views(activity.window.decorView).filterIsInstance<ComposeView>().flatMap { it.semanticsNodes() }
                .firstOrNull { it.config.getOrNull(SemanticBackgroundColor) != null }
        }!!
        // The row it is in merges its semantics.
        assertEquals("Syrino Makers", chip.config[SemanticsProperties.Text].first().text)
        // Colours are compared as ARGB hex strings, background first and text second.
        assertEquals("#FFFFFFFF" to "#FF1C1C1E", chip.config[SemanticBackgroundColor] to chip.config[SemanticTextColor])
        // A chip without a colour bar has no right border colour.
        assertNull(chip.config.getOrNull(SemanticRightBorderColor))
    }
}
