/*
 * Renders the infinite loading previews inside a ComposeView on the main screen and reads them
 * through Screen, which collects Compose semantics text together with view text.
 */
package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.ui.platform.ComposeView
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerticalInfiniteLoadingComponentTest {
    /**
     * showOnMainScreen returns the ComposeView, so the activity is captured from inside the
     * factory; the extra idle lets composition settle before anything is read.
     */
    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): MainActivity {
        var activity: MainActivity? = null
        showOnMainScreen { main, _ -> activity = main; ComposeView(main).apply { setContent(content) } }
        Screen.idle()
        return activity!!
    }

    @Test
    fun theButtonPreviewShowsThePagesThenLoadNext() {
        val activity = show { VerticalInfinitePreviewWithButton() }
        val texts = Screen.texts(activity)
        // Only page and button texts are compared, so other texts in the preview do not matter;
        // their order follows the semantics tree.
        assertEquals(listOf("Page 1", "Page 2", "Page 3", "Page 4", "Page 5", "Load Next"), texts.filter { it.startsWith("Page") || it == "Load Next" })
        // Returns true only when a node showing Load Next had a click action and that action ran.
        assertTrue(Screen.tap(activity, "Load Next"))
    }

    @Test
    fun theSpinnerPreviewShowsThePagesBetweenItsLoadingItems() {
        val activity = show { VerticalInfinitePreviewWithSpinner() }
        assertEquals(listOf("Page 1", "Page 2", "Page 3", "Page 4", "Page 5"), Screen.texts(activity).filter { it.startsWith("Page") })
    }
}
