package com.syrino.android.features.feed.screens

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A space's feed screen: its title bar and header, coloured by the space's theme, over the feed. */
abstract class BaseSpaceFeedFragment : FullComponentFragment() {
    /** The space whose feed is shown, which gives the screen its theme. */
    abstract val primarySpaceContext: OwnableSpace

    val titleComponent by lazy { TitleComponent(TitleModel.createFor(this)) }
    val headerComponent = AvatarHeaderComponent(AvatarHeaderModel())
    val feedComponent = FeedComponent(this)
}
