package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PersonThinData

/** A row's leading avatar. */
open class AvatarGutterModel(val avatarUrl: String = "")

/** A row's leading avatar of a member. */
class PersonGutterModel(val person: PersonThinData) : AvatarGutterModel()

/** A row's leading text. */
class TextGutterModel {
    var text: MNString = MNString.EMPTY
}

/** A row's leading icon. */
class IconGutterModel {
    @DrawableRes var iconResId: Int = 0
}

/** A row's leading badge. */
class BadgeGutterModel {
    var text: MNString = MNString.EMPTY
}

