/*
 * Closeable source that reads into a Buffer for a given byte count and exposes its Timeout.
 */
package unnamed;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
