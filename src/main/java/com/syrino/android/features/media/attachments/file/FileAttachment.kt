/*
 * A file attached to a post, kept by name and URL. `asAssetData` copies both into the AssetData
 * that AssetHandler downloads.
 */
package com.syrino.android.features.media.attachments.file

import com.syrino.android.features.media.attachments.MediaAttachment

/** A file attached to a post. */
class FileAttachment(val fileName: String, val url: String) : MediaAttachment()
{
    companion object {
        @JvmStatic
        fun asAssetData(attachment: FileAttachment) = com.syrino.android.features.media.AssetHandler.AssetData(attachment.fileName, attachment.url)
    }
}
