package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.features.media.attachments.link.LinkAttachment

/** A link to an event. */
class EventLinkAttachment(url: String) : LinkAttachment(url)
