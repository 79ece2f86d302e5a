// Stand-in for coil's decoders (coil 2 and its coil-gif and coil-svg AARs): the decoder factories an
// ImageLoader's components take, and the GIF decoder (through Android's Movie; the decoding itself is
// the app's merged lambda).
package coil.decode

import app.decode.coil.SwitchFunction0
import coil.request.Options
import kotlinx.coroutines.runInterruptible

interface Decoder {
    suspend fun decode(): DecodeResult

    interface Factory
}

/** Decodes animated GIFs (Android before 9); frames asking for under 20 ms are slowed when [enforceMinimumFrameDelay]. */
class GifDecoder(val source: ImageSource, val options: Options, val enforceMinimumFrameDelay: Boolean = true) : Decoder {
    override suspend fun decode(): DecodeResult = runInterruptible { SwitchFunction0(this, 1).invoke() as DecodeResult }

    class Factory : Decoder.Factory
}

/** Decodes animated images through Android's ImageDecoder (Android 9 and above). */
class ImageDecoderDecoder {
    class Factory : Decoder.Factory

    /** The source, the request's options and whether GIF frames under 20 ms are slowed (coil's own short field names). */
    lateinit var a: ImageSource
    lateinit var b: Options
    var c: Boolean = true

    constructor(source: ImageSource, options: Options, enforceMinimumFrameDelay: Boolean = true) {
        a = source
        b = options
        c = enforceMinimumFrameDelay
    }

    /** Android's decoder source over the bytes of [source]. */
    fun a(source: ImageSource): android.graphics.ImageDecoder.Source =
        android.graphics.ImageDecoder.createSource(java.nio.ByteBuffer.wrap(source.source().readByteArray()))

    /** Decodes the source into a drawable; the decoding itself is the app's merged lambda. */
    suspend fun decode(): DecodeResult {
        val isSampled = kotlin.jvm.internal.Ref.BooleanRef()
        val drawable = runInterruptible {
            com.syrino.android.features.profile.screens.ProfileScreenAction(this, isSampled, 5).invoke() as android.graphics.drawable.Drawable
        }
        return DecodeResult(drawable, isSampled.element)
    }
}

/** Decodes SVG images. */
class SvgDecoder {
    class Factory : Decoder.Factory
}
