package com.syrino.android.data.json

/**
 * The server's rating of a password: [strength] the text shown ("weak", "fair", "strong"),
 * [status] its level, and [reject] whether the password may not be used.
 */
class PasswordStrengthData(val strength: String, val status: String, val reject: Boolean)
