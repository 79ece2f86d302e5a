package com.syrino.android.ui.components.headers

import androidx.annotation.DrawableRes
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A large header with an avatar and a title, for a person or a group. */
class AvatarHeaderModel : BaseComponentModel<AvatarHeaderModel>() {
    var title: String = ""
    var person: PersonThinData? = null
    var avatarUrl: String = ""
    @DrawableRes var iconImage: Int? = null
    var updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.NONE

    fun setOnClickHandler(handler: () -> Unit): AvatarHeaderModel = apply { onClickHandler = handler }
}
