package loading

import java.io.IOException

/** A loader of pages of items; a read of its source that fails leaves its exception here. */
class PagedItemLoader {
    /** The exception of the last failed read (set by app.decode.coil.ErrorRecordingSource). */
    @JvmField var readException: IOException? = null
}
