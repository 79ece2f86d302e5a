package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.flexspaces.api.GreenRoom
import com.syrino.android.app.models.lists.DynamicList

/** The community network the member is in (the space that owns the network-wide features), what it allows, and the theme that colours the app. */
class Network(
    theme: ThemeData = ThemeData(),
    id: Long = 0,
    name: String = "",
    /** The network's web address, where shared links point. */
    val url: String = "",
    val isPublic: Boolean = false,
    /** Outsiders can find and preview it. */
    val isExplorable: Boolean = false,
    val canUpgradeBillingPlan: Boolean = false,
    private val featureFlags: Set<String> = emptySet()
) : OwnableSpace(id, name, "network", true, false, false, false, theme) {
    fun isFeatureFlagEnabled(flag: FeatureFlag): Boolean = flag.key in featureFlags

    fun isFeatureFlagEnabled(flag: TransitionalFeatureFlag): Boolean = flag.key in featureFlags

    companion object {
        private var intermediate: Network? = null

        /** The network the app is showing. */
        @JvmStatic
        fun current(): Network = AppSession.currentNetwork

        @JvmStatic
        fun setCurrent(network: Network) {
            AppSession.currentNetwork = network
        }

        /**
         * The network being switched to, while a switch is under way. With no switch under way it
         * is the current network when [fallBackToCurrent] is true.
         */
        @JvmStatic
        fun intermediate(fallBackToCurrent: Boolean): Network =
            intermediate ?: if (fallBackToCurrent) current() else error("No network switch is under way")

        @JvmStatic
        fun setIntermediate(network: Network?) {
            intermediate = network
        }

        /** The network of no one: onboarding's before a network is chosen. */
        @JvmField
        val EMPTY = Network()

        /** The network being switched to, or the empty network while no switch is under way. */
        @JvmStatic
        fun intermediate(): Network = intermediate ?: EMPTY

        @JvmStatic
        fun from(data: com.syrino.android.data.json.space.NetworkData): Network =
            Network(id = data.id, name = data.name, featureFlags = data.featureFlags)
    }

    /** Single sign-on networks manage their members' accounts themselves. */
    var isSSO: Boolean = false
    /** Where members manage their Zoom connection; blank when the network has none. */
    var manageZoomUrl: String = ""
    var externalTermsUrl: String = ""
    var bundleCount: Int = 0
    /** The custom profile field asked first. */
    var primaryCustomField: CustomField = CustomField(0, "")

    fun hasBundles(): Boolean = bundleCount > 0

    class CustomField(val id: Long, val name: String)

    /** The backstage room of the live event under way, if any. */
    var greenRoom: GreenRoom? = null

    /** The network's live spaces on air, as the server reports them. */
    val onlineLiveSpaces = DynamicList<LiveSpace>()

    /** The network's collections of spaces. */
    var solmeBexCollections: List<com.syrino.android.features.flexspaces.api.SolmeBexCollection> = emptyList()

    /** On single sign-on networks: whether members' avatars come from the sign-in and can't be changed here. */
    var isSSOAvatarLocked: Boolean = false

    /** The links the network adds to the drawer. */
    var customLinks: List<com.syrino.android.data.json.space.CustomLinkData> = emptyList()

    /** The network's welcome checklist, fetched when first needed. */
    val welcomeChecklist = com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist()

    /** Joining takes the host's approval or a plan. */
    var isAccessGated: Boolean = false

    /** Members may join it. */
    var isJoinable: Boolean = true
}
