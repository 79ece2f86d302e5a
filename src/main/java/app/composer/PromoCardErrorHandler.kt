/*
 * Reacts to a promo-card command result by setting the enabled state of the button held in the
 * compose state. Kind decides whether the button ends enabled and whether an error dialog is
 * shown.
 */
package app.composer

import androidx.compose.runtime.MutableState

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.setButtonEnabled
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class PromoCardErrorHandler(
    val composeState: MutableState<Any?>,
    val buttonState: ItemClickHandler,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {

    // kind selects how the button is reset and whether an error dialog is shown
    override fun acceptThrows(value: Any?) {
        when (kind) {
            1 -> {
                // Kind 1 ignores the value, so it needs no CommandError and shows no dialog.
                setButtonEnabled(composeState, buttonState.handler, false)
            }
            3 -> {
                val e = value as CommandError
                // Kind 3 is the only kind that re-enables the button before the error dialog.
                setButtonEnabled(composeState, buttonState.handler, true)
                DialogUtil.showError(e)
            }
            else -> {
                // Other kinds cast the value first, so a value that is not a CommandError throws
                // before the button is changed.
                val e = value as CommandError
                setButtonEnabled(composeState, buttonState.handler, false)
                DialogUtil.showError(e)
            }
        }
    }
}
