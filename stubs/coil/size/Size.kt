// Stand-in for coil's Size, Dimension and Scale (coil 2): the size a request asks an image for.
package coil.size

/** A width or a height: a number of pixels, or undefined (the source's own). */
sealed class Dimension {
    class Pixels(val px: Int) : Dimension()
    object Undefined : Dimension()
}

class Size(val width: Dimension, val height: Dimension) {
    constructor(width: Int, height: Int) : this(Dimension.Pixels(width), Dimension.Pixels(height))

    companion object {
        /** The source's own size. */
        @JvmField val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}

val Size.isOriginal: Boolean get() = this == Size.ORIGINAL

/** How an image is brought to a size: filling it (cropped) or fitting inside it. */
enum class Scale { FILL, FIT }
