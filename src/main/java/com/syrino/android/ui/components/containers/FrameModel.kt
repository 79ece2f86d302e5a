package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [FrameComponent]. */
class FrameModel : BaseComponentModel<FrameModel>()
