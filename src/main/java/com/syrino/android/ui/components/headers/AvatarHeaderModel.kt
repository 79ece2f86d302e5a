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

    /** The header's colour, from a space's theme; the default when none. */
    var themeColor: com.syrino.android.app.models.colors.MNColor? = null
        private set

    fun setColorFromThemeHeader(theme: com.syrino.android.data.json.ThemeData): AvatarHeaderModel = apply { themeColor = theme.buttonColor }
}
