package app.decode.coil;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Source;

import loading.PagedItemLoader;

/**
 * Forwards reads and remembers the exception a read throws. In mode 0 any exception is kept
 * in {@link #target}; in mode 1 an {@link IOException} is stored on the target loader.
 */
public final class ErrorRecordingSource extends ForwardingSource {
    /**
     * Fixed at construction: 0 for the Source-only constructor, 1 for the loader constructor.
     */
    public final int mode;
    /**
     * In mode 0 starts null and later holds the latest exception thrown by a read; in mode 1 holds
     * the loader.
     */
    public Object target;

    public ErrorRecordingSource(Source source) {
        super(source);

        mode = 0;
    }

    public ErrorRecordingSource(PagedItemLoader target, BufferedSource source) {
        super(source);

        mode = 1;
        this.target = target;
    }

    /**
     * The exception is always rethrown after being recorded, so callers still see the failure.
     */
    @Override public long read(Buffer sink, long byteCount) throws IOException {
        switch (mode) {
            case 0:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e) {
                    target = e;
                    // Allowed under a throws IOException clause because the try body can only
                    // throw IOException or unchecked exceptions.
                    throw e;
                }
            default:
                try {
                    return super.read(sink, byteCount);
                } catch (IOException e) {
                    ((PagedItemLoader) target).readException = e;
                    throw e;
                }
        }
    }

    /** The exception the latest failed read threw, in mode 0; null before any or in mode 1. */
    public Exception getException() {
        return mode == 0 ? (Exception) target : null;
    }
}
