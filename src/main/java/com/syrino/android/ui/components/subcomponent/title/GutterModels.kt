package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.data.json.PersonThinData

/** A row's leading avatar. */
open class AvatarGutterModel(val avatarUrl: String = "")

/** A row's leading avatar of a member. */
class PersonGutterModel(val person: PersonThinData) : AvatarGutterModel()

/** A row's leading text. */
class TextGutterModel

/** A row's leading icon. */
class IconGutterModel

/** A row's leading badge. */
class BadgeGutterModel
