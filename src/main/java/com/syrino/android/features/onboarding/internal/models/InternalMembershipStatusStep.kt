package com.syrino.android.features.onboarding.internal.models

/** A step of the internal onboarding run from a membership status step's row. */
fun interface InternalMembershipStatusStep {
    fun execute()
}
