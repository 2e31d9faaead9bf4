/*
 * Fresco's PooledByteBuffer: read-only bytes held in pooled memory, usable until closed.
 */
package unnamed;

import java.io.Closeable;
import java.nio.ByteBuffer;

public interface PooledBytes extends Closeable {
    int size();

    byte readByte(int offset);

    int read(int offset, byte[] buffer, int bufferOffset, int length);

    ByteBuffer getByteBuffer();

    long getNativePointer();

    boolean isClosed();

    @Override
    void close();

    /**
     * Thrown when a closed buffer is read.
     */
    class AlreadyClosedException extends RuntimeException {
        public AlreadyClosedException() {
            super("The buffer is already closed");
        }
    }
}
