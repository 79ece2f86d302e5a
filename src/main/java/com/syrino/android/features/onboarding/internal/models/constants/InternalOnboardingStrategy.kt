package com.syrino.android.features.onboarding.internal.models.constants

/** A part of the onboarding of a signed-in member. */
enum class InternalOnboardingStrategy {
    /** Shows where the member's membership stands (joined, pending approval...). */
    MEMBERSHIP_STATUS
}
