// Stand-in for coil's ImageSource and its metadata (coil 2, an Android AAR): the bytes a decoder
// reads, the context they were read for, and where they came from.
package coil.decode

import android.content.Context
import okio.BufferedSource

class ImageSource(private val source: BufferedSource, val context: Context, val metadata: Metadata? = null) {
    fun source(): BufferedSource = source

    /** Where the bytes came from. */
    abstract class Metadata

    fun close() = source.close()
}

/** Bytes read from an Android resource, decoded at [density] (its dpi). */
class ResourceMetadata(val packageName: String, val resId: Int, val density: Int) : ImageSource.Metadata()
