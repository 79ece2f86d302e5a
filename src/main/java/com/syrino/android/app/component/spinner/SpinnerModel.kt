package com.syrino.android.app.component.spinner

import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

/** A loading spinner and its colour. */
class SpinnerModel : BaseComponentModel<SpinnerModel>() {
    var color: SpinnerView.Color = SpinnerView.Color.DEFAULT

    /** The spinner turns from idle to spinning or back. */
    fun transition(): SpinnerModel = if (isBusy) markIdle() else markBusy()
}
