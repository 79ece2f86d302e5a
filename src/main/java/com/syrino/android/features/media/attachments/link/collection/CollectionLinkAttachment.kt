package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.features.media.attachments.link.LinkAttachment

/** A link to a collection of a space. */
class CollectionLinkAttachment(val collectionId: Long, url: String) : LinkAttachment(url)
