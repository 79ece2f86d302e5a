package com.syrino.android.app.managers

object AppConfig {
    /** How long a toast stays up. */
    @JvmStatic
    val linkToastTimeoutSeconds: Long = 4

    /** The web page that creates a network; blank when networks are created in the app. */
    @JvmField
    var createNetworkLink: String = ""

    /** The fewest characters a new password may have. */
    @JvmField
    var minimumPasswordLength: Int = 8

    @JvmStatic
    fun getCreateNetworkLink(): String = createNetworkLink

    @JvmStatic
    fun getMinimumPasswordLength(): Int = minimumPasswordLength

    /** Where members report a problem. */
    @JvmStatic
    fun getReportProblemLink(): String = "mailto:support@syrino.example"

    @JvmStatic
    fun getTermsOfUseLink(): String = "https://syrino.example/terms"

    @JvmStatic
    fun getPrivacyPolicyLink(): String = "https://syrino.example/privacy"


    /** The longest title a live broadcast takes. */
    @JvmField
    var maximumLiveTitleLength: Int = 60

    @JvmStatic
    fun getMaximumLiveTitleLength(): Int = maximumLiveTitleLength

    /** How many highlighted hashtags a page holds. */
    fun getHighlightedHashtagPageSize(): Int = 20

    /** The app token the server handed out; requests made before sign-in carry it. */
    @JvmStatic
    var appToken: String? = null
        private set

    @JvmStatic
    fun setupToken(token: String) {
        appToken = token
    }

    /** Whether shaking the device opens the bug report (debuggable builds only). */
    @JvmStatic
    fun enableBugReporter(): Boolean = Config.isDebug()

    /** Stops push notifications reaching this device for the signed-in member: the server forgets its token. */
    @JvmStatic
    fun unregisterInstallationChannel() = com.syrino.android.app.network.NetworkPresenter.deleteFCMInstallation()

    /** Lets push notifications reach this device for the signed-in member: the device's token goes to the server (CallbackDispatcher 16). */
    @JvmStatic
    fun registerInstallationChannel() {
        com.google.firebase.messaging.FirebaseMessaging.getInstance().token.addOnSuccessListener { consumers.CallbackDispatcher(16).accept(it) }
    }

    /** Takes the app's settings the server sent. */
    @JvmStatic
    fun applyConfiguration(settings: Map<String, String>) {
        settings["minimum_password_length"]?.toIntOrNull()?.let { minimumPasswordLength = it }
        settings["create_network_link"]?.let { createNetworkLink = it }
    }
}
