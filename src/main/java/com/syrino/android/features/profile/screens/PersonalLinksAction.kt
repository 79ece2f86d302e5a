package com.syrino.android.features.profile.screens

/** Saves the personal links being edited. */
fun interface PersonalLinksAction {
    operator fun invoke()
}
