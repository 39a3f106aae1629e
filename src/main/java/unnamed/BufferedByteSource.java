/*
 * Declares a byte source that is also an NIO readable channel, exposing its buffer and a peek
 * handle, plus reads of bytes, shorts, ints, byte strings and UTF-8 text.
 */
package unnamed;

import java.nio.channels.ReadableByteChannel;

public interface BufferedByteSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted();

    long bytesAvailable();

    SourceHandle peek();

    byte readByte();

    int readInt();

    ByteString readByteString(long byteCount);

    short readShort();

    String readUtf8(long byteCount);

    String readUtf8Line();

    void require(long byteCount);

    void skip(long byteCount);
}
