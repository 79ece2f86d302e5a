package com.syrino.android.app.analytics

/** The taps analytics are told of. */
enum class ClickEvent(val eventName: String) {
    SIGN_UP("sign_up"),
    SOCIAL_SIGN_UP("social_sign_up")
}
