package com.syrino.android.app.network

/** A failed request: the server's status and message. */
open class CommandError @JvmOverloads constructor(val status: Int = 0, val message: String = "")
