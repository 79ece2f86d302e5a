package com.syrino.android.features.media.data

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.ui.dialogs.MBDialog

/** A file the member picked or captured on the device. */
class LocalFileInfo(val uri: Uri, val mimeType: String?, val name: String?) {
    companion object {
        /** The file an activity returned, or empty when it was cancelled or returned none. */
        @JvmStatic
        fun fromActivityResult(dialog: MBDialog, resultCode: Int, data: Intent?): MNOptional<LocalFileInfo> {
            val uri = data?.data
            if (resultCode != Activity.RESULT_OK || uri == null) return MNOptional.empty()
            val resolver = dialog.context.contentResolver
            val name = runCatching {
                resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
                    if (c.moveToFirst()) c.getString(0) else null
                }
            }.getOrNull() ?: uri.lastPathSegment
            return MNOptional.of(LocalFileInfo(uri, data.type ?: resolver.getType(uri), name))
        }
    }

    /** Stands for no file: a pick that was cancelled. */
    fun isEmpty(): Boolean = uri == Uri.EMPTY
}
