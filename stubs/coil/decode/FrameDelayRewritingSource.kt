// Stand-in for coil's FrameDelayRewritingSource (coil-gif): a GIF whose frames ask for a delay under
// 20 ms is played at 100 ms a frame, as browsers do.
package coil.decode

import okio.Buffer
import okio.ByteString.Companion.decodeHex
import okio.ForwardingSource
import okio.Source
import okio.buffer

class FrameDelayRewritingSource(delegate: Source) : ForwardingSource(delegate) {
    private var rewritten: Buffer? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        val buffer = rewritten ?: rewrite().also { rewritten = it }
        return buffer.read(sink, byteCount)
    }

    /** Reads the whole GIF and raises each graphic control extension's delay (in hundredths of a second) below 2 to 10. */
    private fun rewrite(): Buffer {
        val bytes = Buffer().also { it.writeAll(delegate.buffer()) }.readByteArray()
        var index = Buffer().write(bytes).indexOf(GRAPHIC_CONTROL_EXTENSION)
        while (index >= 0) {
            val delayAt = (index + GRAPHIC_CONTROL_EXTENSION.size + 1).toInt()
            if (delayAt + 1 < bytes.size) {
                val delay = (bytes[delayAt].toInt() and 0xff) or ((bytes[delayAt + 1].toInt() and 0xff) shl 8)
                if (delay < MINIMUM_FRAME_DELAY) {
                    bytes[delayAt] = DEFAULT_FRAME_DELAY.toByte()
                    bytes[delayAt + 1] = 0
                }
            }
            index = Buffer().write(bytes).indexOf(GRAPHIC_CONTROL_EXTENSION, index + 1)
        }
        return Buffer().write(bytes)
    }

    private companion object {
        /** Extension introducer, graphic control label, block size 4. */
        val GRAPHIC_CONTROL_EXTENSION = "21F904".decodeHex()
        const val MINIMUM_FRAME_DELAY = 2
        const val DEFAULT_FRAME_DELAY = 10
    }
}
