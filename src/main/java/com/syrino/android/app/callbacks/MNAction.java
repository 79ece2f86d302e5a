package com.syrino.android.app.callbacks;

/**
 * An action that may throw. run() passes any exception on; MNCallback.safeInvoke catches it.
 */
@FunctionalInterface
public interface MNAction {
    void runThrows() throws Exception;

    default void run() {
        try {
            runThrows();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    default void invoke() {
        run();
    }
}
