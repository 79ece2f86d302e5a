package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [UnimplementedComponent]. */
class UnimplementedModel : BaseComponentModel<UnimplementedModel>()
