package org.welsaza.boxes.iso23001.part7;

/**
 * One subsample entry: its count of clear bytes and of encrypted bytes.
 */
public abstract class a_2 {
    public abstract int clear();

    public abstract long encrypted();
}
