/*
 * Holds clear and encrypted counts as ints; encrypted() widens its count to long.
 */
package org.welsaza.boxes.iso23001.part7;

public final class f extends a_2 {
    public int a;
    public int b;

    @Override
    public final int clear() {
        return a;
    }

    @Override
    public final long encrypted() {
        return b;
    }
}
