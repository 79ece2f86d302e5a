package com.syrino.android.ui.dialogs

/** Runs once links no longer on the server are taken out of a draft: [onDeleted] updates what showed them. */
class DeletedStaleLinksRunner(private val onDeleted: () -> Unit) : Runnable {
    override fun run() = onDeleted()
}
