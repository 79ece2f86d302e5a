// Stand-in for coil's request Options (coil 2): how a decoder is asked to decode an image.
package coil.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import coil.size.Scale
import coil.size.Size

class Options(
    val context: Context,
    val config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    val colorSpace: ColorSpace? = null,
    val size: Size = Size.ORIGINAL,
    val scale: Scale = Scale.FIT,
    val allowInexactSize: Boolean = false,
    val allowRgb565: Boolean = false,
    val premultipliedAlpha: Boolean = true,
    val parameters: Parameters = Parameters.EMPTY
)
