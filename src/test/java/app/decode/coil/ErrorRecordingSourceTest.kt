/*
 * Checks ErrorRecordingSource as an okio Source wrapper. Successful reads pass bytes through
 * untouched and leave target null. A failing read both throws and stores its IOException: on the
 * wrapper's target with one argument, or on the given PagedItemLoader's readException with two.
 */
package app.decode.coil

import java.io.IOException
import loading.PagedItemLoader
import okio.Buffer
import okio.Source
import okio.Timeout
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ErrorRecordingSourceTest {
    /**
     * A Source whose every read throws, used as the failing delegate in both error cases.
     */
    private val failing = object : Source {
        override fun read(sink: Buffer, byteCount: Long): Long = throw IOException("read failed")
        override fun timeout() = Timeout.NONE
        override fun close() {}
    }

    @Test
    fun readsPassThroughAndAFailedReadIsKeptAndRethrown() {
        val good = ErrorRecordingSource(Buffer().writeUtf8("abc"))
        val sink = Buffer()
        assertEquals(3L, good.read(sink, 10))
        assertEquals("abc", sink.readUtf8())
        assertNull(good.target)

        val bad = ErrorRecordingSource(failing)
        // assertSame proves the stored exception is the very instance thrown.
        assertSame(assertThrows(IOException::class.java) { bad.read(Buffer(), 10) }, bad.target)

        val loader = PagedItemLoader()
        val loaderSource = ErrorRecordingSource(loader, failing.buffer())
        assertSame(assertThrows(IOException::class.java) { loaderSource.read(Buffer(), 10) }, loader.readException)
    }
}
