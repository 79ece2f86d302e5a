/*
 * A four-argument callback; MNCallback offers no safeInvoke overload for it.
 */
package com.syrino.android.app.callbacks;

@FunctionalInterface
public interface MNQuadConsumer<T1, T2, T3, T4> {
    void accept(T1 t1, T2 t2, T3 t3, T4 t4);
}
