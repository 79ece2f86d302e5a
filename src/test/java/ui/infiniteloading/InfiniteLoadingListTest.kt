/*
 * Checks under Robolectric that InfiniteItemsBuilder lists the two items of one shared source in
 * both mode 0 and mode 1, each on its own ComposeView. It then runs two PageLoadLauncher calls,
 * one with a coroutine scope and one with none, and checks that the mode 1 view lists exactly one
 * more item.
 */
package ui.infiniteloading

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfiniteLoadingListTest {
    /**
     * Gives the text of each semantics node that has any, joining a node's pieces with
     * joinToString's default comma separator; nodes without text are left out.
     */
    private fun ComposeView.texts() = semanticsNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }

    @Test
    fun pagesShowInBothModesAndALaunchedLoadAddsTheNextPage() {
        val source = InfiniteLoadingSource().apply { items.addAll(listOf("Page 1", "Page 2")) }
        // Given page 1, the strategy appends "Page 3" and reports success with the new item count,
        // 3.
        val strategy = PageLoadStrategy { page -> source.items.add("Page ${page + 2}"); PageLoadResult.Success(source.items.size) }
        // Filled in by an item placed after the list items, so the launchers can be run against a
        // real LazyItemScope.
        var itemScope: LazyItemScope? = null
        val views = (0..1).map { mode ->
            showOnMainScreen { activity, _ ->
                ComposeView(activity).apply {
                    setContent { LazyColumn { InfiniteItemsBuilder(source, mode)(this); item { itemScope = this } } }
                }
            } as ComposeView
        }
        Screen.idle()
        views.forEach { assertEquals(listOf("Page 1", "Page 2"), it.texts()) }

        PageLoadLauncher(CoroutineScope(Dispatchers.Unconfined), strategy, 1)(itemScope!!)
        // With page 0 this launcher would append "Page 2" again if it loaded, so the exact
        // three-item list checked below also shows that it added nothing.
        PageLoadLauncher(null, strategy, 0)(itemScope!!)
        views.forEach { it.invalidate() }
        Screen.idle()
        assertEquals(listOf("Page 1", "Page 2", "Page 3"), views[1].texts())
    }
}
