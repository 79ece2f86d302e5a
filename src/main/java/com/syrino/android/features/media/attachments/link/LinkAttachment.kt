package com.syrino.android.features.media.attachments.link

import com.syrino.android.features.media.attachments.MediaAttachment
import timber.log.Timber

/** A link embedded in a post, shown as a card; [url] is where it leads. */
abstract class LinkAttachment(val url: String) : MediaAttachment() {
    /** Records that the member opened the embedded link (the analytics read event). */
    fun sendReadEventForEmbeddedLink() {
        Timber.i("Analytics read: embedded link %s", url)
    }
}
