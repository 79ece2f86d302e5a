// Stand-in for coil's BitmapFactoryDecoder (coil 2): decodes a still image through Android's
// BitmapFactory, sized to the request; the decoding itself is the app's merged lambda.
package coil.decode

import app.decode.coil.SwitchFunction0
import coil.request.Options
import kotlinx.coroutines.runInterruptible

class BitmapFactoryDecoder(
    val source: ImageSource,
    val options: Options,
    val exifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE
) : Decoder {
    override suspend fun decode(): DecodeResult = runInterruptible { SwitchFunction0(this, 0).invoke() as DecodeResult }
}
