/*
 * Names the viewed screens for analytics; ViewScreenAnalyticsEventModel logs eventName, which
 * matches each constant's name in lower case.
 */
package com.syrino.android.app.analytics

/** The screens analytics are told were viewed. */
enum class ViewScreenEvent(val eventName: String) {
    SIGN_UP("sign_up"),
    DELETE_ACCOUNT("delete_account"),
    PAID_SCREENING_QUESTIONS_WITH_APPROVAL("paid_screening_questions_with_approval"),
    PRIVATE_SCREENING_QUESTIONS("private_screening_questions"),
    PAID_SCREENING_QUESTIONS("paid_screening_questions")
}
