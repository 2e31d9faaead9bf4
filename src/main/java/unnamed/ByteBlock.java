/*
 * protobuf's ByteString as the text printer sees it: an immutable byte sequence with a size and
 * indexed bytes. ImmutableBytes holds the storage; EMPTY is the shared empty sequence.
 */
package unnamed;

public abstract class ByteBlock {
    public static final ByteBlock EMPTY = new ArrayBytes(new byte[0]);

    public abstract int size();

    public abstract byte byteAt(int index);
}
