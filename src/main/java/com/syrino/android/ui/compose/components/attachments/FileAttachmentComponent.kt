package com.syrino.android.ui.compose.components.attachments

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A file attached: its name in a frame, drawn in [style]. */
@Composable
fun FileAttachmentComponent(fileName: String, style: FileAttachmentStyle) {
    Text(fileName, Modifier.border(1.dp, Color.Gray).padding(style.padding))
}

/** A sample file attachment in [style]. */
@Composable
fun Preview(style: FileAttachmentStyle) = FileAttachmentComponent("document.pdf", style)
