package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.features.media.attachments.link.LinkAttachment

/** A link to content inside the network. */
class InternalLinkAttachment(url: String) : LinkAttachment(url) {
    /** What the link leads to, as the server names it; the address when it names nothing. */
    var title: String = url
}
