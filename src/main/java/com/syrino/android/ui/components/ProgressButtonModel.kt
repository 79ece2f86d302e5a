package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A button that spins while what it started runs (busy), then goes idle. */
class ProgressButtonModel : BaseComponentModel<ProgressButtonModel>()
