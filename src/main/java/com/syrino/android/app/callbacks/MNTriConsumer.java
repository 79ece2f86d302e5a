/*
 * A three-argument callback; MNCallback.safeInvoke runs it, logging any exception.
 */
package com.syrino.android.app.callbacks;

@FunctionalInterface
public interface MNTriConsumer<T1, T2, T3> {
    void accept(T1 t1, T2 t2, T3 t3);
}
