// Stand-in for coil-gif's AnimatedTransformation: drawing done over each frame of an animation.
package coil.transform

import android.graphics.Canvas

fun interface AnimatedTransformation {
    /** Draws over the frame; tells whether the frame is now opaque or may have transparent pixels. */
    fun transform(canvas: Canvas): PixelOpacity
}

enum class PixelOpacity { UNCHANGED, TRANSLUCENT, OPAQUE }
