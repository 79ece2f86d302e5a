package app.navigation.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** A sign-out from the strict privacy popup ended: the button is idle again and a new sign-out may start. */
class BooleanConsumer(
    val model: LegacyButtonModel,
    val popup: StrictPrivacyPopup,
    val mode: Int,
) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(success: Boolean) {
        model.markIdle()
        popup.isSigningOut = false
    }
}
