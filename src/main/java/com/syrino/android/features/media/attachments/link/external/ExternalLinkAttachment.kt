package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.link.LinkAttachment

/** A link to a page outside the network. */
class ExternalLinkAttachment(url: String) : LinkAttachment(url)
