/*
 * Drives a progress bar from its model. onPopulateView applies the tint and any known progress,
 * then starts a repeating tick on the view's message queue. The tick runs the model's handler
 * until that handler is cleared.
 */
package com.syrino.android.features.media.progress

import android.content.res.ColorStateList
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** An indeterminate bar; while the model has a tick handler it runs it at its interval. */
class ProgressBarComponent(model: ProgressBarModel) : BaseComponent<ProgressBarComponent, ProgressBarModel>(model) {
    /**
     * True while a tick is posted, so repeated populates don't stack several loops.
     */
    private var ticking = false

    override fun getLayoutResource(): Int = R.layout.component_progress_bar

    override fun onPopulateView() {
        if (model.progressColor.isNotEmpty()) {
            (rootView as ProgressBar).indeterminateTintList = ColorStateList.valueOf(model.progressColor.get(viewContext))
        }
        // Once a value is set, the bar turns determinate and stays that way; for example, 40 fills
        // 40 of the default maximum of 100.
        model.currentProgress?.let { (rootView as ProgressBar).apply { isIndeterminate = false; progress = it } }
        scheduleTick()
    }

    private fun scheduleTick() {
        val (interval, _) = model.tickHandler ?: return
        if (ticking) return
        ticking = true
        // The interval is read when the tick is posted, so a new interval applies from the next
        // tick. A cleared handler ends the loop at the next run.
        rootView.postDelayed({
            ticking = false
            model.tickHandler?.second?.invoke()
            scheduleTick()
        }, interval)
    }
}
