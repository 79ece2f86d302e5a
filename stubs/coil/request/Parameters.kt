// Stand-in for coil's request Parameters (coil 2 with coil-gif): values handed to the decoders by
// key, and the animation values coil-gif reads from them.
package coil.request

import coil.transform.AnimatedTransformation

class Parameters(private val entries: Map<String, Any?> = emptyMap()) {
    fun value(key: String): Any? = entries[key]

    companion object {
        @JvmField val EMPTY = Parameters()
    }
}

const val REPEAT_COUNT_KEY = "coil#repeat_count"
const val ANIMATED_TRANSFORMATION_KEY = "coil#animated_transformation"
const val ANIMATION_START_CALLBACK_KEY = "coil#animation_start_callback"
const val ANIMATION_END_CALLBACK_KEY = "coil#animation_end_callback"

/** How many times an animation repeats after its first run; null leaves it to the image. */
fun Parameters.repeatCount(): Int? = value(REPEAT_COUNT_KEY) as Int?

fun Parameters.animatedTransformation(): AnimatedTransformation? = value(ANIMATED_TRANSFORMATION_KEY) as AnimatedTransformation?

@Suppress("UNCHECKED_CAST")
fun Parameters.animationStartCallback(): (() -> Unit)? = value(ANIMATION_START_CALLBACK_KEY) as (() -> Unit)?

@Suppress("UNCHECKED_CAST")
fun Parameters.animationEndCallback(): (() -> Unit)? = value(ANIMATION_END_CALLBACK_KEY) as (() -> Unit)?
