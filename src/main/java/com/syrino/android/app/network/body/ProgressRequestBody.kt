package com.syrino.android.app.network.body

/** An upload's body that counts the bytes sent. */
class ProgressRequestBody {
    /** Counts the bytes written; [isUploading] until the upload ends. */
    class CountingSink {
        var isUploading: Boolean = true
    }
}
