/*
 * Renders FlowRowContentLambda inside a FlowRow on the main screen, then reads the Compose
 * semantics nodes to check the tiles it lays out.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowRowContentLambdaTest {
    @Test
    fun previewShowsTheDateTilesOnceUnderEachTheme() {
        val view = showOnMainScreen { activity, _ -> ComposeView(activity).apply { setContent { FlowRow { FlowRowContentLambda(this) } } } } as ComposeView
        // Two rounds of reading semantics and idling come before the read that is asserted on.
        repeat(2) { view.semanticsNodes(); Screen.idle() }
        val nodes = view.semanticsNodes()
        val tileAnswers = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() }
        // Content descriptions must be a four-item block, the first entry empty, repeated twice,
        // one block per theme as the test name says. The texts must be the same two strings
        // repeated eight times.
        assertEquals(List(2) { listOf("", "Going", "Not going", "Maybe") }.flatten(), tileAnswers)
        assertEquals(List(8) { listOf("MAR", "15") }.flatten(), nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() })
    }
}
