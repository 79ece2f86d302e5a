package com.syrino.android.presenters.utils

/** Carries a server log to Crashlytics as a non-fatal exception. */
class ServerLogException(message: String) : Exception(message)
