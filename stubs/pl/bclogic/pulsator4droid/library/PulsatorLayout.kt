// Stand-in for pl.bclogic.pulsator4droid.library.PulsatorLayout (pulsator4droid, an Android library
// not served here): a layout that, once started, draws rings of its colour growing and fading from
// its centre, over and over until stopped.
package pl.bclogic.pulsator4droid.library

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

class PulsatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private var animator: ValueAnimator? = null
    private var progress = 0f

    init {
        setWillNotDraw(false)
    }

    val isStarted: Boolean get() = animator != null

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun start() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = pulseDuration.toLong()
            repeatCount = ValueAnimator.INFINITE
            interpolator = pulseInterpolator
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isStarted) return
        val alpha = paint.alpha
        // The rings start evenly spaced over one pulse.
        for (ring in 0 until pulseCount) {
            val ringProgress = (progress + ring.toFloat() / pulseCount) % 1f
            paint.alpha = ((1f - ringProgress) * alpha).toInt()
            canvas.drawCircle(width / 2f, height / 2f, ringProgress * minOf(width, height) / 2f, paint)
        }
        paint.alpha = alpha
    }

    private var pulseCount = 1
    private var pulseDuration = 1500
    private var pulseInterpolator: android.animation.TimeInterpolator = LinearInterpolator()

    /** How many rings pulse at once. */
    fun setCount(count: Int) {
        pulseCount = count.coerceAtLeast(1)
        invalidate()
    }

    /** How long one ring takes to grow and fade, in milliseconds; from the next start. */
    fun setDuration(millis: Int) {
        pulseDuration = millis
    }

    /** 0 linear, 1 accelerating, 2 decelerating, 3 accelerating then decelerating; from the next start. */
    fun setInterpolator(kind: Int) {
        pulseInterpolator = when (kind) {
            1 -> android.view.animation.AccelerateInterpolator()
            2 -> android.view.animation.DecelerateInterpolator()
            3 -> android.view.animation.AccelerateDecelerateInterpolator()
            else -> LinearInterpolator()
        }
    }
}
