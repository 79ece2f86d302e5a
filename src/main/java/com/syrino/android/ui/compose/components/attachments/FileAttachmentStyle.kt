package com.syrino.android.ui.compose.components.attachments

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How roomy a file attachment is drawn. */
enum class FileAttachmentStyle(val padding: Dp) {
    Compact(4.dp),
    Regular(12.dp)
}
