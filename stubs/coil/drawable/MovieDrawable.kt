// Stand-in for coil-gif's MovieDrawable: plays an android.graphics.Movie frame by frame, drawn into a
// bitmap of the given config and scaled to the drawable's bounds.
package coil.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import android.os.SystemClock
import coil.size.Scale
import coil.transform.AnimatedTransformation
import coil.transform.PixelOpacity
import kotlin.math.max
import kotlin.math.min

/**
 * Plays the Movie by clock: start records the uptime; each draw sets the movie to elapsed time
 * modulo its duration, draws that frame into one reused bitmap, lets the animated transformation
 * paint over it and report opacity, and centres it in the bounds, scaled by the larger ratio for
 * FILL or the smaller for FIT. After repeatCount plus one runs it shows the end frame and stops;
 * until then it invalidates itself.
 */
class MovieDrawable(
    private val movie: Movie,
    private val config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    private val scale: Scale = Scale.FIT
) : Drawable(), Animatable2 {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val callbacks = mutableListOf<Animatable2.AnimationCallback>()
    private val frame: Bitmap = Bitmap.createBitmap(movie.width(), movie.height(), config)
    private var running = false
    private var startTime = 0L
    private var repeatCount = REPEAT_INFINITE
    private var animatedTransformation: AnimatedTransformation? = null
    private var pixelOpacity = PixelOpacity.UNCHANGED

    /** How many times the animation repeats after its first run; [REPEAT_INFINITE] repeats it without end. */
    fun setRepeatCount(repeatCount: Int) {
        require(repeatCount >= REPEAT_INFINITE) { "Invalid repeatCount: $repeatCount" }
        this.repeatCount = repeatCount
    }

    fun getRepeatCount(): Int = repeatCount

    fun setAnimatedTransformation(animatedTransformation: AnimatedTransformation?) {
        this.animatedTransformation = animatedTransformation
    }

    override fun draw(canvas: Canvas) {
        val duration = movie.duration()
        val elapsed = if (running) SystemClock.uptimeMillis() - startTime else 0L
        val runs = if (duration > 0) elapsed / duration else 0L
        val ended = running && repeatCount != REPEAT_INFINITE && runs > repeatCount
        movie.setTime(if (duration <= 0 || ended) duration.coerceAtLeast(0) else (elapsed % duration).toInt())
        val frameCanvas = Canvas(frame)
        frame.eraseColor(0)
        movie.draw(frameCanvas, 0f, 0f)
        animatedTransformation?.let { pixelOpacity = it.transform(frameCanvas) }
        val bounds = bounds
        if (bounds.width() > 0 && bounds.height() > 0) {
            val widthRatio = bounds.width().toFloat() / frame.width
            val heightRatio = bounds.height().toFloat() / frame.height
            val factor = if (scale == Scale.FILL) max(widthRatio, heightRatio) else min(widthRatio, heightRatio)
            canvas.save()
            canvas.translate(bounds.left + (bounds.width() - frame.width * factor) / 2, bounds.top + (bounds.height() - frame.height * factor) / 2)
            canvas.scale(factor, factor)
            canvas.drawBitmap(frame, 0f, 0f, paint)
            canvas.restore()
        }
        if (ended) stop() else if (running) invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = when {
        paint.alpha == 255 && (pixelOpacity == PixelOpacity.OPAQUE || (pixelOpacity == PixelOpacity.UNCHANGED && movie.isOpaque)) -> PixelFormat.OPAQUE
        else -> PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int = movie.width()

    override fun getIntrinsicHeight(): Int = movie.height()

    override fun start() {
        if (running) return
        running = true
        startTime = SystemClock.uptimeMillis()
        callbacks.toList().forEach { it.onAnimationStart(this) }
        invalidateSelf()
    }

    override fun stop() {
        if (!running) return
        running = false
        callbacks.toList().forEach { it.onAnimationEnd(this) }
    }

    override fun isRunning(): Boolean = running

    override fun registerAnimationCallback(callback: Animatable2.AnimationCallback) {
        callbacks.add(callback)
    }

    override fun unregisterAnimationCallback(callback: Animatable2.AnimationCallback): Boolean = callbacks.remove(callback)

    override fun clearAnimationCallbacks() = callbacks.clear()

    companion object {
        const val REPEAT_INFINITE = -1
    }
}
