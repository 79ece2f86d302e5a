package org.welsaza.boxes.iso23001.part7;

/**
 * When a is 0, clear reads int c and encrypted reads short b; other values swap them. The short
 * sign-extends.
 */
public final class h_2 extends a_2 {
    public short b;
    public int c;
    // selects which field holds the clear count and which the encrypted count
    public final int a;

    public h_2(int i) {
        a = i;
    }

    @Override
    public final int clear() {
        switch(a) {
            case 0:
                return this.c;
            default:
                return this.b;
        }
    }

    @Override
    public final long encrypted() {
        switch(a) {
            case 0:
                return this.b;
            default:
                return this.c;
        }
    }
}
