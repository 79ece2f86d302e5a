package com.syrino.android.features.onboarding.external.screens.authentication.signup

/** The levels the server rates a password at. */
object ExternalPasswordStrength {
    /** A fair or strong password may be used. */
    @JvmStatic
    fun isSufficientStrength(status: String?): Boolean = status.equals("fair", ignoreCase = true) || status.equals("strong", ignoreCase = true)
}
