package com.syrino.android.app.analytics

/** The screens analytics are told were viewed. */
enum class ViewScreenEvent(val eventName: String) {
    SIGN_UP("sign_up"),
    DELETE_ACCOUNT("delete_account")
}
