package com.syrino.android.features.mfa.data

import java.io.Serializable

/** An authenticator app (TOTP) being set up: the shared [secret] the app makes its codes from. */
class MFATotpSetup(val secret: String) : Serializable
