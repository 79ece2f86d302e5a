package promo

import androidx.compose.runtime.MutableState
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.models.utils.ToastUtil

/**
 * Runs when the member joined the space from its Join button. Kind 0: the button is usable again
 * and the member is told they joined.
 */
class SpaceJoinCallbacks(
    private val spaceScope: MNSpaceScope,
    private val buttonEnabledState: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                buttonEnabledState.value = true
                ToastUtil.showSuccess(MNString.fromStringRes(R.string.space_joined, spaceScope.space.name))
            }
        }
    }
}
