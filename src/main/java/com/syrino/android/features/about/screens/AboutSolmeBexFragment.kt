package com.syrino.android.features.about.screens

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The about page of a space: its description, privacy, host and members, with Join for a member not in it; a space
 * on a plan shows the plan instead to a member without its bundle, bought through the app store.
 */
class AboutSolmeBexFragment : FullComponentFragment() {
    /** The space, from the screen's "space" argument (SwitchedSupplier 17); loaded again once the member joins. */
    private val spaceState = mutableStateOf(SolmeBex.EMPTY)
    /** The bundle of the space's plan, when the member needs it to join. */
    private val planState = mutableStateOf<BundleData?>(null)

    override fun onSetupComponents() {
        spaceState.value = app.deferred.SwitchedSupplier(this, 17)() as SolmeBex
        spaceState.value.suggestedPlanBundleId.takeIf { it != 0L && !User.current().hasAcquiredBundle(it) }?.let { bundleId ->
            NetworkPresenter.getBundle(this, bundleId, null, MNConsumer { planState.value = it }) { DialogUtil.showError(it) }
        }
        TitleComponent(TitleModel.createFor(this).setTitle(MNString.fromStringRes(R.string.screen_space_about, spaceState.value.name))).attachToFragment(this)
        addBodyComponent {
            val space = spaceState.value
            val members = NetworkPresenter.getSpaceMembers(space.id)
            Column(Modifier.padding(16.dp)) {
                Text(space.name)
                Text(space.description)
                Text(getString(when (space.privacy) {
                    com.syrino.android.data.constants.SpacePrivacy.PUBLIC -> R.string.space_privacy_public
                    com.syrino.android.data.constants.SpacePrivacy.PRIVATE -> R.string.space_privacy_private
                    com.syrino.android.data.constants.SpacePrivacy.SECRET -> R.string.space_privacy_secret
                }))
                Text(getString(R.string.space_about_host, space.hostName))
                Text(getString(R.string.space_about_members, members.size))
                members.forEach { Text(it.fullName) }
                val plan = planState.value
                if (!space.isMember() && plan != null) {
                    Text("${plan.name} · ${plan.price} · ${plan.plan.intervalText.get()}")
                    // Unpaid, the store refuses the purchase and the member stays out.
                    Button({
                        app.actions2.ActionRouter(app.payments.BundlePurchaseResult(plan.id, MNConsumer { paid ->
                            if (!paid) DialogUtil.showError(R.string.plan_purchase_unpaid)
                        }), 28).run()
                    }) { Text(PaymentUtils.getBuyButtonShortDefinitive(plan.plan).get()) }
                }
                // Joined, the drawer lists the space and the space itself opens (as FragmentJoinCallback 6 does).
                else if (!space.isMember()) Button({
                    DialogUtil.showJoinSpaceConfirmDialog(MNString.fromString(space.name), space.type, space.id, app.deferred.CallbackAction({
                        ToastUtil.showDefault(R.string.string_2131887401)
                        com.syrino.android.utils.sendNavigationCommand(com.syrino.android.app.navigation.commands.NavigateToSpace(space.id))
                    }, 13))
                }) { Text(getString(R.string.action_join)) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(space: SolmeBex) = AboutSolmeBexFragment().apply { arguments = Bundle().apply { putSerializable("space", space) } }
    }
}
