/*
 * Fresco's MemoryChunk: a fixed-size block of memory, read by offset.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface NativeChunk {
    int getSize();

    ByteBuffer getByteBuffer();

    /**
     * Copies up to length bytes from offset into buffer at bufferOffset and returns how many were
     * copied.
     */
    int read(int offset, byte[] buffer, int bufferOffset, int length);

    byte readByte(int offset);

    long getNativePointer();
}
