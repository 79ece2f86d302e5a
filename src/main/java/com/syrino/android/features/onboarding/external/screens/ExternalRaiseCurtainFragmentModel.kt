package com.syrino.android.features.onboarding.external.screens

/** The curtain raised as onboarding ends. */
class ExternalRaiseCurtainFragmentModel
