/*
 * Read side of a stream's incoming bytes, which are held in readBuffer. read blocks on the
 * stream's monitor until data arrives, the input finishes, the source is closed or the stream has
 * an error code. All state is guarded by synchronizing on the stream, which is also the object
 * waited on and notified. After each read, the consumed bytes are counted toward both stream-level
 * and connection-level window updates; each update is queued once half the initial window has been
 * consumed.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

public final class PipeSource implements Source {
    /**
     * Set by close. A closed source throws on every later read.
     */
    public boolean closed;
    /**
     * When true, an empty readBuffer means the end of data, and read returns -1 instead of
     * waiting.
     */
    public boolean finished;
    public final long maxByteCount;
    public final DataBuffer readBuffer;
    public final FrameStream stream;
    public final DataBuffer writeBuffer;

    public PipeSource(FrameStream frameStream, long j) {
        this.stream = frameStream;
        this.writeBuffer = new DataBuffer();
        this.readBuffer = new DataBuffer();
        this.maxByteCount = j;
    }

    @Override // unnamed.Source
    public final void close() {
        // Setting the flag and discarding the buffer under the stream lock keeps readers from
        // seeing a half-closed state. notifyAll then wakes any reader blocked in wait, so it sees
        // closed and throws.
        synchronized (this.stream) {
            this.closed = true;
            DataBuffer buffer = this.readBuffer;
            try {
                // keeps the EOFException handler valid even if skip does not declare it
                if (false) {
                    throw (EOFException) null;
                }
                // Discards every buffered byte by skipping the full current size.
                buffer.skip(buffer.size);
            } catch (EOFException e) {
                throw new AssertionError(e);
            }
            this.stream.notifyAll();
        }
        // Runs after the monitor is released and the waiting readers have been woken.
        this.stream.cancelIfNecessary();
    }

    @Override // unnamed.Source
    public final long read(DataBuffer sink, long byteCount) {
        try {
            // Negative counts are rejected before any lock is taken; zero is allowed.
            if (byteCount < 0L) {
                throw new IllegalArgumentException(StringUtils.concat("byteCount < 0: ", byteCount));
            }
            long read;
            synchronized (this.stream) {
                FrameStream frameStream = this.stream;
                // The read timeout covers only the waiting loop, and it is exited in finally even
                // when the wait is interrupted.
                frameStream.readTimeout.enter();
                try {
                    // Loops so that a spurious wakeup waits again unless one of the four exit
                    // conditions now holds.
                    while (this.readBuffer.size == 0L && !this.finished && !this.closed && frameStream.errorCode == null) {
                        try {
                            frameStream.wait();
                        } catch (InterruptedException e) {
                            // An interrupt surfaces as InterruptedIOException, so callers see it
                            // as an I/O failure.
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    frameStream.readTimeout.exit();
                }
                // Closed is checked first, then the error code, and only then the buffer. A reset
                // stream therefore throws even when bytes are still buffered.
                if (this.closed) {
                    throw new IOException("stream closed");
                }
                if (this.stream.errorCode != null) {
                    throw new StreamResetError(this.stream.errorCode);
                }
                DataBuffer buffer = this.readBuffer;
                long size = buffer.size;
                // An empty buffer at this point can only mean the input finished, so -1 signals
                // end of stream.
                if (size == 0L) {
                    return -1L;
                }
                // Moves at most byteCount bytes: asking for 8192 with 300 buffered moves 300.
                read = buffer.read(sink, Math.min(byteCount, size));
                FrameStream current = this.stream;
                // Stream-level flow control: once unacknowledged reads reach half the initial
                // window, an update for that many bytes is queued and the counter resets. With a
                // 65535 window the threshold is 32767, so reads of 20000 and then 15000 queue a
                // single update of 35000.
                if ((current.unacknowledgedBytesRead += read) >= current.connection.settings.getInitialWindowSize() / 2) {
                    this.stream.connection.writeWindowUpdateLater(this.stream.id, this.stream.unacknowledgedBytesRead);
                    this.stream.unacknowledgedBytesRead = 0L;
                }
            }
            // Connection-level accounting takes the connection lock only after the stream lock is
            // released. It reports on stream id 0, so the update covers the connection as a whole.
            synchronized (this.stream.connection) {
                FrameConnection connection = this.stream.connection;
                if ((connection.unacknowledgedBytesRead += read) >= connection.settings.getInitialWindowSize() / 2) {
                    connection.writeWindowUpdateLater(0, connection.unacknowledgedBytesRead);
                    connection.unacknowledgedBytesRead = 0L;
                }
            }
            return read;
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, whether or not it is checked.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions that read does not declare
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override // unnamed.Source
    public final Timeout timeout() {
        // The same timeout that bounds the wait in read.
        return this.stream.readTimeout;
    }
}
