package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.profile.components.LinkEditComponent

/** The server resolved the personal link being edited: the link keeps it and is drawn again. */
class LinkResolvedCallback(private val component: LinkEditComponent) : MNConsumer<EmbeddedLinkData> {
    override fun acceptThrows(link: EmbeddedLinkData) {
        component.model.resolvedLink = link
        component.model.markIdle()
        component.model.markDirty()
    }
}
