// Stand-in for coil's utilities (coil 2): bitmap configs, pixel sizes and animation callbacks.
package coil.util

import android.graphics.Bitmap
import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import coil.size.Dimension
import coil.size.Scale

val Bitmap.Config?.isHardware: Boolean get() = this == Bitmap.Config.HARDWARE

/** A config the CPU can draw into: ARGB_8888 for a hardware one. */
fun Bitmap.Config?.toSoftware(): Bitmap.Config = if (this == null || isHardware) Bitmap.Config.ARGB_8888 else this

/** The pixels; an undefined side is as small as possible when filling and as large when fitting. */
fun Dimension.toPx(scale: Scale): Int = when (this) {
    is Dimension.Pixels -> px
    Dimension.Undefined -> if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE
}

/** An animation callback running [onStart] when the animation starts and [onEnd] when it ends. */
fun animatable2CompatCallbackOf(onStart: (() -> Unit)?, onEnd: (() -> Unit)?) = object : Animatable2.AnimationCallback() {
    override fun onAnimationStart(drawable: Drawable?) {
        onStart?.invoke()
    }

    override fun onAnimationEnd(drawable: Drawable?) {
        onEnd?.invoke()
    }
}
