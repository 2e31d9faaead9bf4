/*
 * Tests that Rope.concatenate joins ImmutableBytes pieces without changing their content, whatever
 * tree it builds. They check byte order, depth, equality, hashing, iteration, ranged writes and
 * UTF-8 checks across leaf boundaries. The piece helper gives repeatable bytes, so the expected
 * output is rebuilt by writing the same pieces to a plain stream.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

public class RopeTest {
    private static ImmutableBytes leaf(byte[] bytes) {
        return new ArrayBytes(bytes);
    }

    /**
     * Byte i is seed*7+i wrapped to a byte. For example, seed 2 and length 3 give 14, 15, 16, and
     * seed 40 starts at 280, which wraps to 24.
     */
    private static byte[] piece(int seed, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (seed * 7 + i);
        }
        return bytes;
    }

    @Test
    public void joinedPiecesKeepTheirBytesInOrderWhateverTheTreeShape() throws Exception {
        ImmutableBytes appended = leaf(new byte[0]);
        ImmutableBytes prepended = leaf(new byte[0]);
        ByteArrayOutputStream forward = new ByteArrayOutputStream();
        ByteArrayOutputStream backward = new ByteArrayOutputStream();
        for (int i = 0; i < 300; i++) {
            // Sizes from 1 to 200 bytes reach every strategy: flat copy, leaf merge, rotation,
            // plain node and the balancer.
            byte[] bytes = piece(i, 1 + (i * 37) % 200);
            appended = Rope.concatenate(appended, leaf(bytes));
            forward.write(bytes);
            // The prepended rope gets each new piece at the front, so its bytes run from piece 299
            // back to piece 0. The backward stream below is written in that order.
            prepended = Rope.concatenate(leaf(bytes), prepended);
        }
        for (int i = 299; i >= 0; i--) {
            backward.write(piece(i, 1 + (i * 37) % 200));
        }
        byte[] expected = forward.toByteArray();
        assertArrayEquals(expected, appended.toByteArray());
        assertArrayEquals(backward.toByteArray(), prepended.toByteArray());
        // Three hundred joins done one at a time could make a chain about 300 deep. Staying under
        // 40 shows the tree is kept balanced.
        assertTrue(appended.getTreeDepth() < 40);

        ImmutableBytes flat = leaf(expected.clone());
        int half = expected.length / 2;
        ImmutableBytes halves = Rope.concatenate(leaf(Arrays.copyOf(expected, half)), leaf(Arrays.copyOfRange(expected, half, expected.length)));
        // The rope is compared both ways against a flat leaf and against a two-leaf rope, so
        // equality must be symmetric and must not depend on how the pieces are split.
        assertEquals(flat, appended);
        assertEquals(appended, flat);
        assertEquals(halves, appended);
        assertEquals(appended, halves);
        assertEquals(flat.hashCode(), appended.hashCode());

        ImmutableBytes.ByteIterator iterator = appended.iterator();
        for (byte b : expected) {
            assertEquals(b, iterator.nextByte());
        }
        assertFalse(iterator.hasNext());

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The arguments are an offset and a length: 5000 bytes starting at 1000, which is the
        // range 1000 to 5999.
        appended.writeTo(written, 1000, 5000);
        assertArrayEquals(Arrays.copyOfRange(expected, 1000, 6000), written.toByteArray());

        byte[] changed = expected.clone();
        changed[changed.length - 1]++;
        // Only the final byte differs, so equals must compare all the way to the end.
        assertNotEquals(appended, leaf(changed));
    }

    @Test
    public void utf8CheckCarriesAnUnfinishedSequenceAcrossLeaves() throws Exception {
        // The text is 98 + 4 + 98 = 200 bytes in UTF-8.
        String text = "a".repeat(98) + "\uD83D\uDE00" + "b".repeat(98);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The four-byte emoji is split two and two between the leaves.
        ImmutableBytes split = Rope.concatenate(leaf(Arrays.copyOf(bytes, 100)),
                leaf(Arrays.copyOfRange(bytes, 100, bytes.length)));
        // Two 100-byte leaves stay a tree rather than being copied flat, so isValid really has to
        // cross the boundary.
        assertTrue(split instanceof Rope);
        assertTrue(split.isValid());
        assertEquals(text, split.decode("UTF-8"));

        byte[] ascii = piece(0, 100);
        for (int i = 0; i < ascii.length; i++) {
            // Masking with 0x7F keeps each byte below 0x80, so the block is plain ASCII and valid
            // on its own.
            ascii[i] &= 0x7F;
        }
        // 0xA9 is a UTF-8 continuation byte with no lead byte before it.
        assertFalse(Rope.concatenate(leaf(ascii), leaf(new byte[]{(byte) 0xA9, 'x'})).isValid());
        // The first 100 bytes end halfway through the emoji. This is invalid whether ASCII follows
        // the cut sequence or the cut sequence ends the data.
        assertFalse(Rope.concatenate(leaf(Arrays.copyOf(bytes, 100)), leaf(ascii)).isValid());
        assertFalse(Rope.concatenate(leaf(ascii), leaf(Arrays.copyOf(bytes, 100))).isValid());
        // These leaves are an overlong encoding and a UTF-16 surrogate. UTF-8 forbids both, so
        // isValid must do more than check the lead and continuation byte shapes.
        assertFalse(leaf(new byte[]{(byte) 0xC0, (byte) 0x80}).isValid());
        assertFalse(leaf(new byte[]{(byte) 0xED, (byte) 0xA0, (byte) 0x80}).isValid());
    }
}
