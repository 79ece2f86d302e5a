package com.syrino.android.features.profile.screens

import timber.log.Timber

/** Runs once a join dialog's way in was taken, chosen by [kind]. */
class JoinDialogCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The owning network's About page was opened for the member to join there.
            6 -> Timber.d("Owning network's About page shown to join")
        }
    }
}
