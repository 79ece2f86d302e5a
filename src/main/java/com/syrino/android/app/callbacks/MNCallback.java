/*
 * Runs a callback of each shape without letting it throw: a null callback is skipped, and any
 * exception is logged at error level, then dropped.
 */
package com.syrino.android.app.callbacks;

import timber.log.Timber;

/**
 * Invokes a callback that may be null; whatever it throws is logged and not passed on.
 */
public final class MNCallback {
    /**
     * Private, so the class is never instantiated.
     */
    private MNCallback() {
    }

    public static void safeInvoke(MNAction action) {
        if (action == null) return;
        try {
            // Calls runThrows rather than run, so a checked exception reaches this catch
            // unwrapped.
            action.runThrows();
        } catch (Exception e) {
            Timber.e(e, "Callback failed");
        }
    }

    public static <T> void safeInvoke(MNConsumer<T> consumer, T value) {
        if (consumer == null) return;
        try {
            consumer.acceptThrows(value);
        } catch (Exception e) {
            Timber.e(e, "Callback failed");
        }
    }

    public static <T1, T2> void safeInvoke(MNBiConsumer<T1, T2> consumer, T1 first, T2 second) {
        if (consumer == null) return;
        try {
            // accept declares no checked exceptions, so only runtime ones are caught here.
            consumer.accept(first, second);
        } catch (Exception e) {
            Timber.e(e, "Callback failed");
        }
    }

    public static <T1, T2, T3> void safeInvoke(MNTriConsumer<T1, T2, T3> consumer, T1 first, T2 second, T3 third) {
        if (consumer == null) return;
        try {
            consumer.accept(first, second, third);
        } catch (Exception e) {
            Timber.e(e, "Callback failed");
        }
    }

    /**
     * A null callback, a failing callback and a callback answering null all return null, so
     * callers cannot tell them apart.
     */
    public static <T> T safeInvoke(MNResult<T> result) {
        if (result == null) return null;
        try {
            return result.run();
        } catch (Exception e) {
            Timber.e(e, "Callback failed");
            return null;
        }
    }
}
