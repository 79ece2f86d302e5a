package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.features.media.attachments.link.LinkAttachment

/** A link to a plan members can buy. */
class PlanLinkAttachment(url: String) : LinkAttachment(url)
