/*
 * A flat leaf of ImmutableBytes over one byte array (protobuf's LiteralByteString). The array is
 * taken as it is and never changed.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.NoSuchElementException;

final class ArrayBytes extends ImmutableBytes {
    private final byte[] bytes;
    /**
     * Caches hashCode. Zero means it has not been computed yet, so a computed zero is stored as 1.
     */
    private int hash;

    ArrayBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    /**
     * Compares all of this leaf's first length bytes with other's bytes from offset on.
     */
    boolean equalsRange(ArrayBytes other, int offset, int length) {
        // The length is checked against this leaf's size, and offset plus length against other's
        // size. For example, offset 3 and length 4 against a 6-byte other throws.
        if (length > size() || offset < 0 || offset + length > other.size()) {
            throw new IllegalArgumentException("Range " + offset + " + " + length + " out of bounds");
        }
        for (int i = 0; i < length; i++) {
            if (bytes[i] != other.bytes[offset + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int length) {
        System.arraycopy(bytes, sourceOffset, target, targetOffset, length);
    }

    @Override
    protected int getTreeDepth() {
        return 0;
    }

    @Override
    protected boolean isBalanced() {
        return true;
    }

    @Override
    protected int partialHash(int state, int offset, int length) {
        // Signed bytes are folded in, so 0xFF adds -1. Starting from state 2, the bytes 1 and 2
        // give 2*31+1 = 63, then 63*31+2 = 1955.
        for (int i = offset; i < offset + length; i++) {
            state = state * 31 + bytes[i];
        }
        return state;
    }

    /**
     * An unfinished sequence is kept in the state as its bytes so far, the lead byte lowest. The
     * lead byte is at least 0xC2 and at most three bytes are kept, so the state is then positive.
     */
    @Override
    protected int partialValidate(int state, int offset, int length) {
        // A negative state means an earlier chunk already failed, so it is passed on without
        // reading bytes.
        if (state < 0) {
            return state;
        }
        for (int i = offset; i < offset + length; i++) {
            int b = bytes[i] & 0xFF;
            if (state == 0) {
                if (b < 0x80) {
                    continue;
                }
                // Leads 0x80 to 0xC1 are continuation bytes or overlong two-byte leads, and leads
                // above 0xF4 start code points past U+10FFFF.
                if (b < 0xC2 || b > 0xF4) {
                    return -1;
                }
                state = b;
                continue;
            }
            int lead = state & 0xFF;
            // Counts the bytes already held in the state: the lead byte, plus continuation bytes
            // at bits 8 and 16.
            int seen = (state >>> 16) != 0 ? 3 : (state >>> 8) != 0 ? 2 : 1;
            if (b < 0x80 || b > 0xBF) {
                return -1;
            }
            // The second byte also rules out overlong forms, surrogates and code points past U+10FFFF.
            if (seen == 1 && ((lead == 0xE0 && b < 0xA0) || (lead == 0xED && b > 0x9F) || (lead == 0xF0 && b < 0x90) || (lead == 0xF4 && b > 0x8F))) {
                return -1;
            }
            int needed = lead < 0xE0 ? 2 : lead < 0xF0 ? 3 : 4;
            // For E2 82 AC, the state becomes 0xE2, then 0x82E2 (seen 1, needed 3). The third byte
            // makes seen + 1 equal 3, so the state returns to 0.
            state = seen + 1 == needed ? 0 : state | b << (8 * seen);
        }
        return state;
    }

    @Override
    public boolean isValid() {
        // A trailing incomplete sequence leaves a positive state, so the array is valid only when
        // it ends on a whole character.
        return partialValidate(0, 0, bytes.length) == 0;
    }

    @Override
    protected int cachedHash() {
        return hash;
    }

    @Override
    public int hashCode() {
        int result = hash;
        if (result == 0) {
            // The hash is seeded with the length. An empty array therefore hashes to 0, which is
            // stored as 1.
            result = partialHash(bytes.length, 0, bytes.length);
            if (result == 0) {
                result = 1;
            }
            hash = result;
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImmutableBytes) || ((ImmutableBytes) obj).size() != size()) {
            return false;
        }
        if (obj instanceof Rope) {
            // A rope compares itself against this leaf, so mixed comparisons go through Rope's
            // equals.
            return obj.equals(this);
        }
        // Every ImmutableBytes that is not a Rope is cast to ArrayBytes here.
        ArrayBytes other = (ArrayBytes) obj;
        // Two different cached hashes prove inequality without reading the bytes. Zero is skipped
        // because it means not yet computed.
        if (hash != 0 && other.hash != 0 && hash != other.hash) {
            return false;
        }
        return equalsRange(other, 0, size());
    }

    @Override
    public String decode(String charsetName) throws UnsupportedEncodingException {
        return new String(bytes, charsetName);
    }

    @Override
    void writeTo(OutputStream outputStream, int offset, int length) {
        try {
            outputStream.write(bytes, offset, length);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so writeTo declares no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public ByteIterator iterator() {
        return new ByteIterator() {
            private int position = 0;

            @Override
            public boolean hasNext() {
                return position < bytes.length;
            }

            @Override
            public Byte next() {
                // Boxes the byte that nextByte returns.
                return nextByte();
            }

            @Override
            public byte nextByte() {
                if (position >= bytes.length) {
                    throw new NoSuchElementException();
                }
                return bytes[position++];
            }
        };
    }
}
