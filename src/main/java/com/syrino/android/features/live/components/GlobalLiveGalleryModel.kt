package com.syrino.android.features.live.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The live gallery's model; marked dirty when its first item changes. */
class GlobalLiveGalleryModel : BaseComponentModel<GlobalLiveGalleryModel>()
