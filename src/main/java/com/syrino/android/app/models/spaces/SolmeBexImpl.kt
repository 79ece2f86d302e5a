package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A space read from its server data: joining, its About page and the plan it suggests. */
class SolmeBexImpl(private val data: SolmeBexData) : Space() {
    val id: Long get() = data.id
    override val name: String get() = data.name
    val isAccessGated: Boolean get() = data.isAccessGated
    val hasSpaceAboutPlanAccess: Boolean get() = data.hasSpaceAboutPlanAccess
    val suggestedPlan: PlanData get() = data.suggestedPlan
    val suggestedPlanBundlePlanType: BundlePlanType? get() = data.suggestedPlanBundlePlanType

    fun isJoinable(): Boolean = data.isJoinable
    fun bundleCount(): Int = data.bundleCount
    fun isSuggestedPlanBundleMultiple(): Boolean = !suggestedPlan.isEmpty && data.suggestedPlanBundleMultiple
    fun isSuggestedPlanFree(): Boolean = !suggestedPlan.isEmpty && suggestedPlan.price == 0L && !data.suggestedPlanNonpaid
    fun isSuggestedPlanNonpaid(): Boolean = !suggestedPlan.isEmpty && data.suggestedPlanNonpaid

    /** Joins the space; the member's error is handed to onFailure. */
    fun join(handler: SubscriptionHandler?, onSuccess: () -> Unit, onFailure: (CommandError) -> Unit) {
        NetworkPresenter.joinSpace(handler, data.type, id, MNAction { onSuccess() }, MNConsumer { onFailure(it) })
    }

    /**
     * Shows the space's About page, or the network's when the member has no access to the space's
     * plans, unless [shouldShowSpaceAbout] asks for the space's.
     */
    fun showSpaceAbout(onSuccess: () -> Unit, onError: (CommandError) -> Unit, onDismiss: () -> Unit, shouldShowSpaceAbout: Boolean) {
        FragmentNavigator.showSpaceAbout(id, !shouldShowSpaceAbout && !hasSpaceAboutPlanAccess, onSuccess, MNConsumer { onError(it) })
    }
}
