package com.syrino.android.ui.populators

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.syrino.android.R

/**
 * Fills a loading button (loading_button_layout): an image that can play the checked-circle
 * animation, and a spinner over it. Each setter returns the populator, so calls chain.
 */
class ProgressButtonViewPopulator(val root: View) {
    private val image: ImageView = root.requireViewById<ImageView>(R.id.loading_button_image)
    private val progressBar: ProgressBar = root.requireViewById<ProgressBar>(R.id.loading_button_progress_bar)

    fun setImageSize(@DimenRes sizeRes: Int) = apply { setSize(image, sizeRes) }

    fun setProgressBarSize(@DimenRes sizeRes: Int) = apply { setSize(progressBar, sizeRes) }

    fun setProgressBarColorId(@ColorRes colorRes: Int) = apply {
        progressBar.indeterminateTintList = ColorStateList.valueOf(root.context.getColor(colorRes))
    }

    fun showProgressBar(show: Boolean) = apply { progressBar.visibility = if (show) View.VISIBLE else View.GONE }

    fun showImage(show: Boolean) = apply { image.visibility = if (show) View.VISIBLE else View.GONE }

    /** Readies the checked circle, hidden until its animation plays. */
    fun setCheckedCircleAnimation() = apply {
        image.setImageResource(R.drawable.ic_checked_circle)
        image.alpha = 0f
        image.visibility = View.VISIBLE
    }

    /** Plays the image's animation, then runs onEnd. */
    fun startImageAnimation(onEnd: () -> Unit) = apply {
        image.animate().alpha(1f).setDuration(ANIMATION_MILLIS).withEndAction(onEnd).start()
    }

    /** Leaves the checked circle fully shown, as after its animation. */
    fun setCompletedCheckedCircle() = apply {
        image.setImageResource(R.drawable.ic_checked_circle)
        image.alpha = 1f
        image.visibility = View.VISIBLE
    }

    /** Shows the whole button. */
    fun visible() = apply { root.visibility = View.VISIBLE }

    private fun setSize(view: View, @DimenRes sizeRes: Int) {
        val size = root.resources.getDimensionPixelSize(sizeRes)
        view.layoutParams = view.layoutParams.apply { width = size; height = size }
    }

    private companion object {
        const val ANIMATION_MILLIS = 300L
    }
}
