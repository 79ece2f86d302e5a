package com.syrino.android.features.flexspaces.data

import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.data.json.finance.PlanData

/** A space as the server sends it: who may join, its bundles and the plan it suggests. */
class SolmeBexData {
    var id: Long = 0
    var type: String = "circle"
    var name: String = ""
    var subtitle: String = ""
    var avatarImageUrl: String? = null
    var isJoinable: Boolean = true
    var isAccessGated: Boolean = false
    var hasSpaceAboutPlanAccess: Boolean = true
    var bundleCount: Int = 0
    var suggestedPlan: PlanData = PlanData()
    var suggestedPlanBundleMultiple: Boolean = false
    var suggestedPlanBundlePlanType: BundlePlanType? = null
    var suggestedPlanNonpaid: Boolean = false
}
