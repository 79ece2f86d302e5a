package com.syrino.android.features.onboarding.internal.models.constants

/** A screen of the onboarding of a signed-in member. */
enum class InternalOnboardingScreen {
    PLAN_SELECTION,
    NONPAID_PLAN_BUY,
    ALERT_PENDING_APPROVAL_ONLY,
    SCREENING_QUESTIONS,
    MEMBERSHIP_STATUS
}
