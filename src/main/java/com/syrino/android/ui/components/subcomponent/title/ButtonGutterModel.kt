package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The button at the side of a title, with its text; busy while what it started runs. */
class ButtonGutterModel(val buttonText: MNString) : BaseComponentModel<ButtonGutterModel>()
