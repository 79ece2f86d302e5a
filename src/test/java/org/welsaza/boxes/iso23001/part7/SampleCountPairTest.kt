/*
 * Checks how c_2 and b report clear() and encrypted() from their fields. With selector 0, c is
 * returned as clear and b as encrypted. Selector 1 swaps them, and b reads its byte field as
 * signed.
 */
package org.welsaza.boxes.iso23001.part7

import org.junit.Assert.assertEquals
import org.junit.Test

class SampleCountPairTest {
    @Test
    fun selectorSwapsClearAndEncryptedFields() {
        val first = c_2(0).apply { b = 4000; c = 16 }
        val swapped = c_2(1).apply { b = 4000; c = 16 }
        assertEquals(16, first.clear())
        assertEquals(4000L, first.encrypted())
        assertEquals(4000, swapped.clear())
        assertEquals(16L, swapped.encrypted())
    }

    @Test
    fun signedBytesReadNegativeAbove127() {
        val pair = b().apply { a = 200.toByte(); b = 10 }
        // 200 stored in a byte is 200 - 256 = -56, and clear() returns that signed value rather
        // than 200.
        assertEquals(-56, pair.clear())
        assertEquals(10L, pair.encrypted())
    }
}
