package com.syrino.android.app.navigation

/** Marks a screen shown outside any space, such as onboarding before a network is chosen. */
interface DisableSpaceContext
