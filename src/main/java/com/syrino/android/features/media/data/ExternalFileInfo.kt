package com.syrino.android.features.media.data

import java.io.Serializable

/** A file kept elsewhere that is attached by its address. */
class ExternalFileInfo private constructor(val mimeType: String, val url: String) : Serializable {
    companion object {
        @JvmStatic
        fun create(mimeType: String, url: String): ExternalFileInfo = ExternalFileInfo(mimeType, url)
    }

    /** Stands for no file: nothing was picked. */
    fun isEmpty(): Boolean = url.isEmpty()
}
