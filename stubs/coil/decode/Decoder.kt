// Stand-in for coil's decoders (coil 2 and its coil-gif and coil-svg AARs): the decoder factories an
// ImageLoader's components take. Nothing is decoded here.
package coil.decode

interface Decoder {
    interface Factory
}

/** Decodes animated GIFs (Android before 9). */
class GifDecoder {
    class Factory : Decoder.Factory
}

/** Decodes animated images through Android's ImageDecoder (Android 9 and above). */
class ImageDecoderDecoder {
    class Factory : Decoder.Factory
}

/** Decodes SVG images. */
class SvgDecoder {
    class Factory : Decoder.Factory
}
