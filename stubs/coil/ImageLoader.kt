// Stand-in for coil's ImageLoader (coil 2, an Android AAR): the builder's hardware-bitmap switch and
// its decoder components. Images are not fetched here; the loader keeps how it was configured.
package coil

import android.content.Context
import coil.decode.Decoder

class ImageLoader private constructor(
    val context: Context,
    val allowHardware: Boolean,
    val components: ComponentRegistry,
) {
    class Builder(context: Context) {
        private val context = context.applicationContext ?: context
        private var allowHardware = true
        private val components = ComponentRegistry.Builder()

        fun allowHardware(enable: Boolean) = apply { allowHardware = enable }

        fun components(builder: ComponentRegistry.Builder.() -> Unit) = apply { components.builder() }

        fun build() = ImageLoader(context, allowHardware, components.build())
    }
}

/** The decoders an [ImageLoader] tries, in the order they were added. */
class ComponentRegistry private constructor(val decoderFactories: List<Decoder.Factory>) {
    class Builder {
        private val decoderFactories = mutableListOf<Decoder.Factory>()

        fun add(factory: Decoder.Factory) = apply { decoderFactories += factory }

        fun build() = ComponentRegistry(decoderFactories.toList())
    }
}
