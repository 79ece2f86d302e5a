package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of an older-style button. */
class LegacyButtonModel : BaseComponentModel<LegacyButtonModel>()
