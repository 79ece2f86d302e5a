package com.syrino.android.app.callbacks;

import java.io.Serializable;

/**
 * A value that may be absent, handed to callbacks that report "nothing chosen" as well.
 */
public final class MNOptional<T> implements Serializable {
    private static final MNOptional<?> EMPTY = new MNOptional<>(null);

    private final T value;

    private MNOptional(T value) {
        this.value = value;
    }

    public static <T> MNOptional<T> of(T value) {
        return new MNOptional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> MNOptional<T> empty() {
        return (MNOptional<T>) EMPTY;
    }

    public T getValue() {
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }
}
