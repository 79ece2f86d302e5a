package com.syrino.android.features.onboarding.external.models

/** A step of the external onboarding run once the membership status is known. */
fun interface ExternalMembershipStatusStep {
    fun execute()
}
