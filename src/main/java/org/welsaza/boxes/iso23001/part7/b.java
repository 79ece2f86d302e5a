/*
 * Holds clear and encrypted counts as signed bytes, sign-extended when returned.
 */
package org.welsaza.boxes.iso23001.part7;

public final class b extends a_2 {
    public byte a;
    public byte b;

    @Override
    public final int clear() {
        return a;
    }

    @Override
    public final long encrypted() {
        return b;
    }
}
