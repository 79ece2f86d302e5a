package com.syrino.android.features.feed.screens

/** Runs once media no longer on the server is taken out of a draft: [onDeleted] updates what showed it. */
class DeletedStaleMediaRunner(private val onDeleted: () -> Unit) : Runnable {
    override fun run() = onDeleted()
}
