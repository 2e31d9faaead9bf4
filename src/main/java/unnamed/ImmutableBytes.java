/*
 * The storage side of ByteBlock (protobuf's ByteString): flat leaves (ArrayBytes) and ropes of
 * them (Rope). Range operations take an offset and a length; hashes and UTF-8 checks run in
 * pieces whose state carries on from one piece to the next.
 */
package unnamed;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

public abstract class ImmutableBytes extends ByteBlock {

    @Override
    public byte byteAt(int index) {
        byte[] one = new byte[1];
        copyTo(one, index, 0, 1);
        return one[0];
    }

    /**
     * Copies length bytes from sourceOffset into target at targetOffset after checking both
     * ranges.
     */
    public final void copyTo(byte[] target, int sourceOffset, int targetOffset, int length) {
        checkRange(sourceOffset, length, size());
        checkRange(targetOffset, length, target.length);
        if (length > 0) {
            copyToInternal(target, sourceOffset, targetOffset, length);
        }
    }

    private static void checkRange(int offset, int length, int size) {
        if (offset < 0 || length < 0 || offset + length > size || offset + length < 0) {
            throw new IndexOutOfBoundsException("Range [" + offset + ", " + offset + " + " + length + ") out of bounds for size " + size);
        }
    }

    protected abstract void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int length);

    protected abstract int getTreeDepth();

    protected abstract boolean isBalanced();

    /**
     * Continues the hash state over the range: state = state * 31 + byte for each byte.
     */
    protected abstract int partialHash(int state, int offset, int length);

    /**
     * Continues a UTF-8 check over the range: 0 means every sequence is complete, -1 malformed,
     * any other value an unfinished sequence.
     */
    protected abstract int partialValidate(int state, int offset, int length);

    public abstract boolean isValid();

    /**
     * The hash if it was computed already, else 0.
     */
    protected int cachedHash() {
        return 0;
    }

    public abstract String decode(String charsetName) throws UnsupportedEncodingException;

    abstract void writeTo(OutputStream outputStream, int offset, int length);

    public abstract ByteIterator iterator();

    public final byte[] toByteArray() {
        int size = size();
        byte[] result = new byte[size];
        if (size > 0) {
            copyToInternal(result, 0, 0, size);
        }
        return result;
    }

    public final boolean isEmpty() {
        return size() == 0;
    }

    public interface ByteIterator extends Iterator<Byte> {
        byte nextByte();
    }
}
