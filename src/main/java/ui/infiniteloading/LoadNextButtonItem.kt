/*
 * Shows a small primary "Load Next" button in a lazy list item. Its click handler is an
 * ActionDispatcher built from the given callback, the item scope and a remembered loading flag,
 * and that flag's current value drives the button's loading look.
 */
package ui.infiniteloading

import app.ui.actions.ActionDispatcher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle

/**
 * Renders a primary button that triggers loading the next page of items
 * when clicked.
 */
class LoadNextButtonItem(
    private val onLoadNext: (LazyItemScope) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Remembered, so the flag survives recomposition; the same state object goes to
        // ActionDispatcher.
        val loadingState = remember { mutableStateOf(false) }
        val load = loadingState.value
        // Keyed on scope and onLoadNext, so a new dispatcher is built only when either changes.
        val onClick = remember(scope, onLoadNext) { ActionDispatcher(onLoadNext, scope, 21,
            loadingState
        ) }
        SimpleButtonComponent(
            model = SimpleButtonModel(
                text = "Load Next",
                onClick = onClick,
                isLoading = load
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Small)
        )
    }
}
