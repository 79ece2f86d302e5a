package com.syrino.android.features.media.progress

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ProgressBarModel : BaseComponentModel<ProgressBarModel>() {
    var progressColor: MNColor = MNColor.EMPTY
        private set
    /** Run every so many milliseconds while the bar shows; null stops it. */
    var tickHandler: Pair<Long, () -> Unit>? = null
        private set

    fun setProgressColor(color: MNColor): ProgressBarModel = apply { progressColor = color }

    fun setTickHandler(handler: Pair<Long, () -> Unit>?): ProgressBarModel = apply { tickHandler = handler }.markDirty()
}
