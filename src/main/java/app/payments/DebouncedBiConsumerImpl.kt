package app.payments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Merged lambda; kind 0: the onboarding started from the product list popup ended, with its error
 * or null: the button goes idle, and the popup closes when it succeeded or shows the error.
 */
class DebouncedBiConsumerImpl(
    private val model: ButtonGutterModel,
    private val popup: ProductListPopup,
    private val kind: Int
) : MNConsumer<CommandError?>, Serializable {
    override fun acceptThrows(error: CommandError?) {
        when (kind) {
            0 -> {
                model.markIdle()
                if (error == null) {
                    if (FragmentNavigator.currentFragment === popup) FragmentNavigator.handleBackPressed()
                } else {
                    DialogUtil.showError(error)
                }
            }
        }
    }
}
