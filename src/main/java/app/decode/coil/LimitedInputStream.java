/*
 * Delegates every read, skip and close to the wrapped stream but answers available() from its own
 * counter rather than from the wrapped stream. The counter starts at a large fixed value and drops
 * to zero the first time any read overload returns -1, so callers polling available() see data as
 * present until end of stream has actually been observed.
 */
package app.decode.coil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream and reports a large fixed {@link #available()} count until a read reaches
 * the end of the stream, after which it reports zero.
 */
 public final class LimitedInputStream extends InputStream {
    public final InputStream wrapped;
    /**
     * Public and mutable; within this class only the three read overloads change it, and only to
     * zero.
     */
    public int available;

    public LimitedInputStream(InputStream wrapped) {
        this.wrapped = wrapped;
        available = 1073741824;
    }

    @Override
    public int available() {
        return available;
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public int read() throws IOException {
        int readValue = wrapped.read();
        if (readValue == -1) {
            available = 0;
        }
        return readValue;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // Skipping past the end leaves the counter unchanged; only a read returning -1 clears it.
        return wrapped.skip(byteCount);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int readValue = wrapped.read(buffer);
        if (readValue == -1) {
            available = 0;
        }
        return readValue;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int readValue = wrapped.read(buffer, byteOffset, byteCount);
        if (readValue == -1) {
            available = 0;
        }
        return readValue;
    }
}
