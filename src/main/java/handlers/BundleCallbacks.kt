package handlers

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import promo.ButtonState

/**
 * Runs with the bundle of a space's suggested plan once fetched. Kind 22 (a space's Join
 * button, for a member without the bundle): the space's About page opens on its plans, from the
 * button's coroutine scope, and the button is usable again when it shows or fails.
 */
class BundleCallbacks(
    private val kind: Int,
    private val coroutineScope: CoroutineScope,
    private val spaceScope: MNSpaceScope,
    private val buttonEnabledState: MutableState<Boolean>,
    private val buttonState: ButtonState
) : MNConsumer<BundleData> {
    override fun acceptThrows(bundle: BundleData) {
        when (kind) {
            else -> coroutineScope.launch {
                spaceScope.space.showSpaceAbout(
                    { buttonEnabledState.value = true },
                    { error ->
                        buttonEnabledState.value = true
                        DialogUtil.showError(error)
                    },
                    {},
                    true
                )
            }
        }
    }
}
