package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [GifPickerItemComponent]. */
class GifPickerItemModel : BaseComponentModel<GifPickerItemModel>() {
    /** Whether the GIF has loaded; a tap before then is ignored. */
    var isGifLoaded: Boolean = false
}
