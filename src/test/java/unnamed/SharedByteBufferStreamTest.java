/*
 * Tests that a SharedByteBufferStream limits reads to the length it is given and keeps the chunk
 * alive after the caller's reference closes. It should release the chunk exactly once when closed.
 * An eight-byte in-memory chunk stands behind the reference, and the release callback counts how
 * often it runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import org.junit.Test;

public class SharedByteBufferStreamTest {
    @Test
    public void streamHoldsItsOwnReferenceAndReleasesTheChunkOnceWhenClosed() {
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7, 8};
        NativeChunk chunk = new NativeChunk() {
            public int getSize() { return bytes.length; }
            public ByteBuffer getByteBuffer() { return ByteBuffer.wrap(bytes); }
            public int read(int offset, byte[] buffer, int bufferOffset, int length) {
                System.arraycopy(bytes, offset, buffer, bufferOffset, length);
                return length;
            }
            public byte readByte(int offset) { return bytes[offset]; }
            public long getNativePointer() { return 0; }
        };
        // A one-element array lets the lambda increment a counter the test can read.
        int[] releases = {0};
        SharedRef ref = SharedRef.of(chunk, value -> releases[0]++);
        // A length of 9 is more than the chunk's 8 bytes, so the constructor throws.
        assertThrows(IllegalArgumentException.class, () -> new SharedByteBufferStream(ref, 9));
        SharedByteBufferStream stream = new SharedByteBufferStream(ref, 4);
        ref.close();
        // Closing the caller's reference does not release the chunk, because the stream holds its
        // own reference.
        assertEquals(0, releases[0]);

        // Offset 3 of the chunk holds the value 4.
        assertEquals(4, stream.readByte(3));
        assertThrows(IllegalArgumentException.class, () -> stream.readByte(4));
        // Offset 2 plus 3 bytes would reach offset 4, past the stream's length of 4, even though
        // the chunk itself has those bytes.
        assertThrows(IllegalArgumentException.class, () -> stream.read(2, new byte[4], 0, 3));

        stream.close();
        stream.close();
        // The second close does nothing, so the chunk is released once.
        assertEquals(1, releases[0]);
        assertTrue(stream.isClosed());
        assertThrows(PooledBytes.AlreadyClosedException.class, () -> stream.readByte(0));
        assertThrows(NullPointerException.class, stream::getByteBuffer);
    }
}
