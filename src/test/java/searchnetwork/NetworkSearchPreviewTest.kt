/*
 * Renders the network search previews in a ComposeView and reads back the text of its semantics
 * nodes to check what the list shows. The main preview starts with six networks. Typing through
 * the search field's SetText action filters them, and a query that matches none shows the empty
 * message. The empty preview shows that message straight away. Each node's text parts are joined
 * with ", ", which is why a private network's row ends in ", Private".
 */
package searchnetwork

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkSearchPreviewTest {
    private fun ComposeView.texts() = semanticsNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    /**
     * The preview is called with the current composer and 0 as its two arguments, and the
     * resulting ComposeView is idled before it is returned.
     */
    private fun show(preview: Function2<Any?, Any?, Any?>): ComposeView =
        (showOnMainScreen { activity, _ -> ComposeView(activity).apply { setContent { preview(currentComposer, 0) } } } as ComposeView)
            .also { redraw(it) }

    private fun redraw(view: ComposeView) {
        // Reading the nodes and then idling the main looper, three times over, lets composition
        // and the state changes from typing settle before the texts are read.
        repeat(3) { view.semanticsNodes(); Screen.idle() }
    }

    @Test
    fun previewListsTheNetworksFoundAndTypingNarrowsThem() {
        @Suppress("UNCHECKED_CAST")
        val view = show(NetworkSearchPreview.INSTANCE as Function2<Any?, Any?, Any?>)
        assertEquals(
            listOf("Syrino Community, https://community.syrino.example", "Syrino Runners, https://runners.syrino.example",
                "Syrino Makers, https://makers.syrino.example, Private", "Syrino Readers, https://readers.syrino.example, Private",
                "Syrino Studio, https://studio.syrino.example", "Syrino Guild, https://guild.syrino.example, Private"),
            view.texts()
        )

        val field = view.semanticsNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString("MAKERS"))
        redraw(view)
        // "MAKERS" matches only "Syrino Makers", so the filter ignores letter case.
        assertEquals(listOf("Syrino Makers, https://makers.syrino.example, Private"), view.texts())

        field.config[SemanticsActions.SetText].action!!(AnnotatedString("nothing like it"))
        redraw(view)
        assertEquals(listOf("No networks found"), view.texts())
    }

    @Test
    fun emptyPreviewLoadsNothing() {
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("No networks found"), show(NetworkSearchPreviewEmpty.INSTANCE as Function2<Any?, Any?, Any?>).texts())
    }
}
