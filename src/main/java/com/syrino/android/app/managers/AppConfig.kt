package com.syrino.android.app.managers

object AppConfig {
    /** How long a toast stays up. */
    @JvmStatic
    val linkToastTimeoutSeconds: Long = 4

    @JvmStatic
    fun getTermsOfUseLink(): String = "https://syrino.example/terms"

    @JvmStatic
    fun getPrivacyPolicyLink(): String = "https://syrino.example/privacy"

    @JvmStatic
    fun getReportProblemLink(): String = "https://syrino.example/support"
}
