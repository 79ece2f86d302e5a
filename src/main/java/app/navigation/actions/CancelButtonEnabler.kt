/*
 * Recomputes whether the cancel button is enabled when a checkbox changes. arg must be a
 * CheckBoxModel or the cast throws, and when cancelButtonModel is null nothing is updated.
 */
package app.navigation.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.ui.components.CheckBoxModel

import java.io.Serializable

class CancelButtonEnabler(val fragment: SettingsCancelFragment, val mode: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(arg: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 needs both the changed box and the fragment's option box to be ticked.
                val enabled = (arg as CheckBoxModel).isChecked && fragment.optionCheckModel.isChecked
                fragment.cancelButtonModel?.markEnabled(enabled)
            }
            else -> {
                // In non-zero modes the warning box only matters when hasActiveAppleSubscription
                // is true. In that case a ticked arg with the warning box unticked still leaves
                // the button disabled.
                val trialRequirementMet = !User.current().hasActiveAppleSubscription || fragment.warningCheckModel.isChecked
                val enabled = (arg as CheckBoxModel).isChecked && trialRequirementMet
                fragment.cancelButtonModel?.markEnabled(enabled)
            }
        }
    }
}
