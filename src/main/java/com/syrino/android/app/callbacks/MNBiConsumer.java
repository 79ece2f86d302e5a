/*
 * A two-argument callback that MNCallback.safeInvoke runs, logging its exceptions.
 */
package com.syrino.android.app.callbacks;

@FunctionalInterface
public interface MNBiConsumer<T1, T2> {
    void accept(T1 t1, T2 t2);
}
