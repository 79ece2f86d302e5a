package ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import com.syrino.android.data.contracts.PageLoadStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a page load of the given strategy in the optional coroutine scope
 * when invoked for a lazy list item.
 */
class PageLoadLauncher(
    private val scope: CoroutineScope?,
    private val strategy: PageLoadStrategy,
    private val mode: Int
) : (LazyItemScope) -> Unit {
    /**
     * Mode 0 loads the previous page and any other value loads the next one; a null scope makes
     * the call do nothing.
     */
    override fun invoke(itemScope: LazyItemScope) {
        when (mode) {
            0 -> scope?.launch {
                strategy.previousPageLoad()
            }
            else -> scope?.launch {
                strategy.nextPageLoad()
            }
        }
    }
}
