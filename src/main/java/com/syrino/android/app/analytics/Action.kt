package com.syrino.android.app.analytics

/** What a member did, as analytics events name it. */
enum class Action(val action: String) {
    CLICK("click")
}
