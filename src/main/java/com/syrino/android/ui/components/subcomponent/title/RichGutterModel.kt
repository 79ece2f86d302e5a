package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.models.strings.MNString

/** A title bar's leading block: a super title over a title, beside an avatar. */
class RichGutterModel(
    var superTitle: MNString = MNString.EMPTY,
    var title: MNString = MNString.EMPTY,
    var avatarUrl: String? = null
)
