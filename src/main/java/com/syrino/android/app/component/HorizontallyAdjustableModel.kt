package com.syrino.android.app.component

import com.syrino.android.app.models.dimensions.MNDimen

/** A model whose view can be sized and anchored horizontally. */
interface HorizontallyAdjustableModel {
    var width: MNDimen
    var minimumWidth: MNDimen
    var horizontalAnchor: HorizontalAlignment
}
