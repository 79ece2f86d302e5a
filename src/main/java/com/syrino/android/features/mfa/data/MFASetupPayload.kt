package com.syrino.android.features.mfa.data

import java.io.Serializable

/** What the server hands the app to set up two-factor sign-in: the secret key, its setup link and the account it is for. */
data class MFASetupPayload(val secret: String, val uri: String, val account: String) : Serializable
