package com.syrino.android.features.media.progress

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ProgressBarModel : BaseComponentModel<ProgressBarModel>() {
    var progressColor: MNColor = MNColor.EMPTY
        private set
    /** Run every so many milliseconds while the bar shows; null stops it. */
    var tickHandler: Pair<Long, () -> Unit>? = null
        private set

    fun setProgressColor(color: MNColor): ProgressBarModel = apply { progressColor = color }.markDirty()

    fun setTickHandler(handler: Pair<Long, () -> Unit>?): ProgressBarModel = apply { tickHandler = handler }.markDirty()

    /** The share done, in percent, when known; the bar is indeterminate until then. */
    var currentProgress: Int? = null
        private set

    fun setCurrentProgress(progress: Int): ProgressBarModel = apply { currentProgress = progress }.markDirty()
}
