package com.syrino.android.app.callbacks;

/**
 * A callback that answers with a value.
 */
@FunctionalInterface
public interface MNResult<T> {
    T run();
}
