/*
 * Checks under Robolectric a list framed by two PageBoundaryItems, boundary 0 before the
 * InfiniteItemsBuilder items and boundary 1 after them. Boundary 0 must report one load, with its
 * LazyItemScope, just by being shown. Boundary 1 must show a "Load Next" button whose tap reports
 * exactly one load and leaves the button disabled.
 */
package ui.infiniteloading

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageBoundaryItemTest {
    @Test
    fun thePreviousBoundaryLoadsWhenShownAndLoadNextLoadsOnceWhenTapped() {
        val source = InfiniteLoadingSource().apply { items.addAll(listOf("Page 1", "Page 2")) }
        // Each boundary's load callback records the LazyItemScope it receives, so these list sizes
        // count the loads.
        val previousLoads = mutableListOf<LazyItemScope>()
        val nextLoads = mutableListOf<LazyItemScope>()
        // Kept from the showOnMainScreen callback so Screen can read texts and send taps on that
        // activity.
        var activity: com.syrino.android.contexts.MainActivity? = null
        val view = showOnMainScreen { main, _ ->
            activity = main
            ComposeView(main).apply {
                setContent {
                    LazyColumn {
                        PageBoundaryItem(source, 0)(this) { previousLoads += it }
                        InfiniteItemsBuilder(source, 0)(this)
                        PageBoundaryItem(source, 1)(this) { nextLoads += it }
                    }
                }
            }
        }
        Screen.idle()
        assertTrue("Load Next" in Screen.texts(activity!!))
        // The boundary before the list loaded once on being shown, without any tap.
        assertEquals(1, previousLoads.size)

        Screen.tap(activity!!, "Load Next")
        assertEquals(1, nextLoads.size)
        // While the page loads the button takes no more taps.
        val button = (view as ComposeView).semanticsNodes().first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Load Next" } == true && SemanticsActions.OnClick in node.config
        }
        assertTrue(SemanticsProperties.Disabled in button.config)
    }
}
