package com.syrino.android.app.component.edit

import com.syrino.android.app.models.colors.MNColor

/** How an EditComponent's field is drawn: its fill and its border. */
open class EditComponentStyle(
    val backgroundColor: MNColor = MNColor.fillColor,
    val borderColor: MNColor = MNColor.borderColor
)
