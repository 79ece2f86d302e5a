package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.features.media.attachments.link.LinkAttachment

/** A link to content inside the network. */
class InternalLinkAttachment(url: String) : LinkAttachment(url)
