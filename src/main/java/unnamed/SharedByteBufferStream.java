/*
 * Read-only view over the first size bytes of a NativeChunk reached through a SharedRef. The
 * constructor stores a clone of the given reference, so this object closes only its own reference
 * and the caller closes theirs. Every method is synchronized on the instance. Closed means the
 * stored reference is null or no longer valid; from then on the checked reads throw
 * AlreadyClosedException.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;

public class SharedByteBufferStream implements PooledBytes {
    SharedRef sharedRef;
    private final int size;

    public SharedByteBufferStream(SharedRef sharedRef, int size) {
        Preconditions.checkNotNull(sharedRef);
        boolean valid = false;
        // The size must lie in 0 through the chunk's own size; a 4096-byte chunk accepts 0 to
        // 4096.
        if (size >= 0 && size <= ((NativeChunk) sharedRef.get()).getSize()) {
            valid = true;
        }
        Preconditions.checkArgument(valid);
        this.sharedRef = sharedRef.cloneRef();
        this.size = size;
    }

    synchronized void checkNotClosed() {
        if (isClosed()) {
            throw new PooledBytes.AlreadyClosedException();
        }
    }

    @Override
    public synchronized ByteBuffer getByteBuffer() {
        // This method skips checkNotClosed, so after close it fails the null check instead of
        // throwing AlreadyClosedException.
        Preconditions.checkNotNull(this.sharedRef);
        return ((NativeChunk) this.sharedRef.get()).getByteBuffer();
    }

    @Override
    public synchronized void close() {
        SharedRef.closeSafely(this.sharedRef);
        // Clearing the field makes isClosed return true from here on.
        this.sharedRef = null;
    }

    @Override
    public synchronized int read(int offset, byte[] buffer, int bufferOffset, int length) {
        checkNotClosed();
        // The end of the range is bounded by this view's size, not the chunk's; a negative offset
        // is not rejected here.
        Preconditions.checkArgument(offset + length <= this.size);
        Preconditions.checkNotNull(this.sharedRef);
        return ((NativeChunk) this.sharedRef.get()).read(offset, buffer, bufferOffset, length);
    }

    @Override
    public synchronized boolean isClosed() {
        return !SharedRef.isValid(this.sharedRef);
    }

    @Override
    public synchronized byte readByte(int offset) {
        checkNotClosed();
        boolean inRange = false;
        Preconditions.checkArgument(offset >= 0);
        // A valid offset lies in [0, size); with size 10, offset 10 fails.
        if (offset < this.size) {
            inRange = true;
        }
        Preconditions.checkArgument(inRange);
        Preconditions.checkNotNull(this.sharedRef);
        return ((NativeChunk) this.sharedRef.get()).readByte(offset);
    }

    @Override
    public synchronized int size() {
        checkNotClosed();
        return this.size;
    }

    @Override
    public synchronized long getNativePointer() {
        checkNotClosed();
        Preconditions.checkNotNull(this.sharedRef);
        return ((NativeChunk) this.sharedRef.get()).getNativePointer();
    }
}
