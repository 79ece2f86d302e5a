package com.syrino.android.app.callbacks;

/**
 * A consumer that may throw. accept() passes any exception on; MNCallback.safeInvoke catches it.
 */
@FunctionalInterface
public interface MNConsumer<T> {
    void acceptThrows(T t) throws Exception;

    default void accept(T t) {
        try {
            acceptThrows(t);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    default void invoke(T t) {
        accept(t);
    }
}
