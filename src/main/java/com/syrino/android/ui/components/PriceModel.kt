package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [PriceComponent]. */
class PriceModel : BaseComponentModel<PriceModel>()
