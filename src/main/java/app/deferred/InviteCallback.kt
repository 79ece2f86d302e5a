package app.deferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment

/** Merged lambda; kind 23: the invite into [space] was requested: the button says so and can't be tapped again. */
class InviteCallback(
    private val model: LegacyButtonModel,
    private val space: OwnableSpace,
    private val kind: Int,
    private val fragment: BaseAboutFragment
) : MNAction {
    override fun runThrows() {
        when (kind) {
            23 -> {
                model.setTitle(R.string.space_access_requested)
                model.markIdle().markDisabled().markDirty()
                if (fragment.isAdded) ToastUtil.showNeutral(MNString.fromStringRes(R.string.space_access_requested_toast, space.name))
            }
        }
    }
}
