package membershipstatus

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.profile.screens.ProfileScreenAction

/** Hears where the member's request to join stands, chosen by [kind]. */
class InviteRequestCallback(private val model: InternalMembershipStatusFragmentModel, private val kind: Int) : MNConsumer<InviteRequestUpdateData> {
    override fun acceptThrows(update: InviteRequestUpdateData) {
        when (kind) {
            // The status screen's onboarding goes on as the update says.
            17 -> ProfileScreenAction(update, model, 23).invoke()
        }
    }
}
