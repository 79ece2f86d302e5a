package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.flexspaces.api.GreenRoom

/** The community network the member is signed in to, and what it allows. */
class Network(
    val id: Long,
    val name: String,
    /** The network's web address, where shared links point. */
    val url: String,
    val isPublic: Boolean,
    /** Outsiders can find and preview it. */
    val isExplorable: Boolean,
    val canUpgradeBillingPlan: Boolean,
    private val featureFlags: Set<String>
) {
    fun isFeatureFlagEnabled(flag: FeatureFlag): Boolean = flag.key in featureFlags

    fun isFeatureFlagEnabled(flag: TransitionalFeatureFlag): Boolean = flag.key in featureFlags

    companion object {
        @JvmStatic
        fun current(): Network = AppSession.currentNetwork
    }

    /** The network's colours. */
    val theme: ThemeData get() = ThemeData()

    /** The backstage room of the live event under way, if any. */
    var greenRoom: GreenRoom? = null
}
