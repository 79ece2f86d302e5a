package promo

import androidx.compose.runtime.MutableState
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/**
 * Runs when a space's Join button's request fails: kind 2 joining the space, kind 5 fetching its
 * plan's bundle. The button is usable again and the error is shown.
 */
class ButtonStateCallbacks(
    private val buttonEnabledState: MutableState<Boolean>,
    private val buttonState: ButtonState,
    private val kind: Int
) : (CommandError) -> Unit {
    override fun invoke(error: CommandError) {
        when (kind) {
            else -> {
                buttonEnabledState.value = true
                DialogUtil.showError(error)
            }
        }
    }
}
