package com.syrino.android.features.content.shared

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Avatars drawn overlapping one another, the first on top. */
class StackedAvatarModel : BaseComponentModel<StackedAvatarModel>() {
    var avatarUrls: List<String> = emptyList()
        private set

    fun setAvatarUrls(urls: List<String>): StackedAvatarModel = apply { avatarUrls = urls }.markDirty()
}
