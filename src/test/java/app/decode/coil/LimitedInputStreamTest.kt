/*
 * Checks that LimitedInputStream reports 1 shl 30 available bytes while reads still return data,
 * even after a skip. It reports 0 once a read has returned -1 at the end.
 */
package app.decode.coil

import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class LimitedInputStreamTest {
    @Test
    fun availableStaysLargeUntilAReadReachesTheEnd() {
        val stream = LimitedInputStream(ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        assertEquals(1 shl 30, stream.available())
        assertEquals(2L, stream.skip(2))
        assertEquals(3, stream.read())
        assertEquals(1 shl 30, stream.available())
        assertEquals(-1, stream.read(ByteArray(4), 0, 4))
        assertEquals(0, stream.available())
    }
}
