/*
 * Immutable byte sequence stored as a binary tree whose two children are ImmutableBytes, so
 * joining large inputs needs no copy. concatenate picks one of four strategies: copy a short
 * result into a flat array, merge a small tail into the right leaf, rotate the tree, or rebuild it
 * with RopeBalancer using Fibonacci minimum lengths per depth. Range operations (copy, hash,
 * validate, write) split at leftLength and recurse into one or both children. LeafIterator visits
 * the flat ArrayBytes leaves in order and serves both equality and byte iteration. The hash is
 * computed lazily and cached.
 */
package unnamed;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

class Rope extends ImmutableBytes {
    // Fibonacci lengths: a rope of depth n is balanced when it holds at least minLengthByDepth[n] bytes.
    private static final int[] minLengthByDepth;
    /**
     * Cached left.size(); every range operation uses it as the split point.
     */
    private final int leftLength;
    private final ImmutableBytes left;
    private final ImmutableBytes right;
    private final int treeDepth;
    private final int totalLength;
    /**
     * 0 means not computed yet; hashCode never stores 0 as a real result.
     */
    private int hash = 0;

    static {
        // Builds 1, 2, 3, 5, 8, ... until the next sum overflows int and turns negative. MAX_VALUE
        // is then appended as a sentinel so a lookup one past any real bin stays in bounds.
        List lengths = new ArrayList();
        int current = 1;
        int previous = 1;
        while (current > 0) {
            lengths.add(Integer.valueOf(current));
            int next = previous + current;
            previous = current;
            current = next;
        }
        lengths.add(Integer.MAX_VALUE);
        minLengthByDepth = new int[lengths.size()];
        int index = 0;
        while (true) {
            int[] array = minLengthByDepth;
            if (index < array.length) {
                array[index] = ((Integer) lengths.get(index)).intValue();
                index++;
            } else {
                break;
            }
        }
    }

    static ImmutableBytes concatenate(ImmutableBytes first, ImmutableBytes second) {
        Rope rope = first instanceof Rope ? (Rope) first : null;
        // An empty operand returns the other operand unchanged, with no new node.
        if (second.size() == 0) {
            return first;
        }
        if (first.size() == 0) {
            return second;
        }
        // Both operands are non-empty here.
        int newLength = first.size() + second.size();
        // Short results are copied into one flat array.
        if (newLength < 128) {
            int firstSize = first.size();
            int secondSize = second.size();
            byte[] bytes = new byte[firstSize + secondSize];
            first.copyTo(bytes, 0, 0, firstSize);
            second.copyTo(bytes, 0, firstSize, secondSize);
            return new ArrayBytes(bytes);
        }
        if (rope != null) {
            ImmutableBytes ropeRight = rope.right;
            // When first is a rope whose right child plus second is under 128 bytes, those two are
            // merged into one flat leaf and first's left child is kept. For example, a 40-byte
            // right leaf and 50 bytes appended become one 90-byte leaf. Repeated small appends
            // therefore do not pile up tiny leaves.
            if (ropeRight.size() + second.size() < 128) {
                int ropeRightSize = ropeRight.size();
                int secondSize = second.size();
                byte[] bytes = new byte[ropeRightSize + secondSize];
                ropeRight.copyTo(bytes, 0, 0, ropeRightSize);
                second.copyTo(bytes, 0, ropeRightSize, secondSize);
                return new Rope(rope.left, new ArrayBytes(bytes));
            }
        }
        // When first's left side is deeper than its right and first is deeper than second, second
        // joins the shallower right child. This rotation keeps the overall depth from growing.
        if (rope != null && rope.left.getTreeDepth() > rope.right.getTreeDepth() && rope.getTreeDepth() > second.getTreeDepth()) {
            return new Rope(rope.left, new Rope(rope.right, second));
        }
        int newDepth = Math.max(first.getTreeDepth(), second.getTreeDepth()) + 1;
        // A plain node is accepted when its length reaches the minimum for its depth. Two depth-9
        // subtrees make depth 10, which needs 144 bytes, so a 130-byte result goes to the balancer
        // instead.
        if (newLength >= minLengthByDepth[newDepth]) {
            return new Rope(first, second);
        }
        // The balancer leaves balanced pieces on its stack with the rightmost piece on top.
        // Popping and attaching each lower piece on the left keeps the bytes in their original
        // order.
        RopeBalancer balancer = new RopeBalancer();
        balancer.add(first);
        balancer.add(second);
        ImmutableBytes result = (ImmutableBytes) balancer.stack.pop();
        while (!balancer.stack.isEmpty()) {
            result = new Rope((ImmutableBytes) balancer.stack.pop(), result);
        }
        return result;
    }

    /**
     * Compares against another sequence of the same size by walking the leaves of both in step.
     * Each round compares as many bytes as remain in the shorter of the two current leaves. Only
     * one side can be partway into a leaf at a time, because the side whose remainder was used up
     * resets to offset 0. The choice of receiver relies on this: the leaf that starts at 0 is
     * compared against the other at its offset.
     */
    private final boolean equalsFragments(ImmutableBytes other) {
        LeafIterator thisLeaves = new LeafIterator(this);
        ArrayBytes thisLeaf = (ArrayBytes) thisLeaves.next();
        LeafIterator otherLeaves = new LeafIterator(other);
        ArrayBytes otherLeaf = (ArrayBytes) otherLeaves.next();
        int bytesCompared = 0;
        int thisOffset = 0;
        int otherOffset = 0;
        while (true) {
            int thisRemaining = thisLeaf.size() - thisOffset;
            int otherRemaining = otherLeaf.size() - otherOffset;
            int length = Math.min(thisRemaining, otherRemaining);
            boolean equal = thisOffset == 0 ? thisLeaf.equalsRange(otherLeaf, otherOffset, length) : otherLeaf.equalsRange(thisLeaf, thisOffset, length);
            bytesCompared += length;
            if (!equal) {
                return false;
            }
            int total = this.totalLength;
            // Sizes are known to match, so passing the total would mean corrupt leaf sizes; that
            // case throws.
            if (bytesCompared >= total) {
                if (bytesCompared == total) {
                    return true;
                }
                throw new IllegalStateException();
            }
            // When both remainders are equal, both sides advance to their next leaf.
            if (length == thisRemaining) {
                thisLeaf = (ArrayBytes) thisLeaves.next();
                thisOffset = 0;
            } else {
                thisOffset += length;
            }
            if (length == otherRemaining) {
                otherLeaf = (ArrayBytes) otherLeaves.next();
                otherOffset = 0;
            } else {
                otherOffset += length;
            }
        }
    }

    @Override
    public final ImmutableBytes.ByteIterator iterator() {
        return new RopeByteIterator();
    }

    @Override
    public final boolean equals(Object obj) {
        int otherHash;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImmutableBytes)) {
            return false;
        }
        ImmutableBytes other = (ImmutableBytes) obj;
        // Cheap rejections come first: a size mismatch, then differing cached hashes. Hashes are
        // compared only when both are already computed, that is, non-zero.
        if (this.totalLength != other.size()) {
            return false;
        }
        if (this.totalLength == 0) {
            return true;
        }
        if (this.hash != 0 && (otherHash = other.cachedHash()) != 0 && this.hash != otherHash) {
            return false;
        }
        return equalsFragments(other);
    }

    @Override
    public final int hashCode() {
        int cached = this.hash;
        if (cached != 0) {
            return cached;
        }
        int length = this.totalLength;
        // The hash is seeded with the length and run over the whole range. A computed 0 is stored
        // as 1, so the cache never looks unset again.
        int computed = partialHash(length, 0, length);
        if (computed == 0) {
            computed = 1;
        }
        this.hash = computed;
        return computed;
    }

    @Override
    protected final void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int length) {
        // The range is routed by leftLength. With leftLength 100, copying 20 bytes from offset 90
        // takes 10 bytes from the left child, then bytes 0 to 9 of the right child at targetOffset
        // + 10.
        int sourceEnd = sourceOffset + length;
        int leftLen = this.leftLength;
        if (sourceEnd <= leftLen) {
            this.left.copyToInternal(target, sourceOffset, targetOffset, length);
        } else if (sourceOffset >= leftLen) {
            this.right.copyToInternal(target, sourceOffset - leftLen, targetOffset, length);
        } else {
            int leftPart = leftLen - sourceOffset;
            this.left.copyToInternal(target, sourceOffset, targetOffset, leftPart);
            this.right.copyToInternal(target, 0, targetOffset + leftPart, length - leftPart);
        }
    }

    @Override
    protected final int getTreeDepth() {
        return this.treeDepth;
    }

    @Override
    protected final boolean isBalanced() {
        // Balanced means the length reaches the Fibonacci minimum for this node's depth.
        return this.totalLength >= minLengthByDepth[this.treeDepth];
    }

    @Override
    public final boolean isValid() {
        // The validation state ends after the left child and continues into the right child, so a
        // sequence that spans the boundary is checked as a whole. The rope is valid only when the
        // final state is 0.
        int leftState = this.left.partialValidate(0, 0, this.leftLength);
        ImmutableBytes rightPart = this.right;
        return rightPart.partialValidate(leftState, 0, rightPart.size()) == 0;
    }

    @Override
    protected final int partialHash(int state, int offset, int length) {
        int end = offset + length;
        int leftLen = this.leftLength;
        if (end > leftLen) {
            if (offset >= leftLen) {
                return this.right.partialHash(state, offset - leftLen, length);
            }
            int leftPart = leftLen - offset;
            // The left part is hashed first and its result seeds the right part, so the byte order
            // fixes the hash.
            return this.right.partialHash(this.left.partialHash(state, offset, leftPart), 0, length - leftPart);
        }
        return this.left.partialHash(state, offset, length);
    }

    @Override
    public final int size() {
        return this.totalLength;
    }

    @Override
    protected final int partialValidate(int state, int offset, int length) {
        int end = offset + length;
        int leftLen = this.leftLength;
        if (end > leftLen) {
            if (offset >= leftLen) {
                return this.right.partialValidate(state, offset - leftLen, length);
            }
            int leftPart = leftLen - offset;
            return this.right.partialValidate(this.left.partialValidate(state, offset, leftPart), 0, length - leftPart);
        }
        return this.left.partialValidate(state, offset, length);
    }

    @Override
    protected final int cachedHash() {
        return this.hash;
    }

    @Override
    public final String decode(String charsetName) throws UnsupportedEncodingException {
        // The whole rope is first copied into one array and then decoded.
        return new String(toByteArray(), charsetName);
    }

    @Override
    final void writeTo(OutputStream outputStream, int offset, int length) {
        // Uses the same split rule as copyToInternal, writing the left part before the right.
        int end = offset + length;
        int leftLen = this.leftLength;
        if (end <= leftLen) {
            this.left.writeTo(outputStream, offset, length);
        } else if (offset >= leftLen) {
            this.right.writeTo(outputStream, offset - leftLen, length);
        } else {
            int leftPart = leftLen - offset;
            this.left.writeTo(outputStream, offset, leftPart);
            this.right.writeTo(outputStream, 0, length - leftPart);
        }
    }

    /**
     * Depth is one more than the deeper child; the constructor does no balancing, so callers must
     * choose balanced shapes.
     */
    private Rope(ImmutableBytes left, ImmutableBytes right) {
        this.left = left;
        this.right = right;
        int leftSize = left.size();
        this.leftLength = leftSize;
        this.totalLength = leftSize + right.size();
        this.treeDepth = Math.max(left.getTreeDepth(), right.getTreeDepth()) + 1;
    }

    /**
     * Iterates bytes in order across the leaves. hasNext depends only on the remaining count,
     * which starts at the total size.
     */
    private class RopeByteIterator implements ImmutableBytes.ByteIterator {
        private final LeafIterator leaves = new LeafIterator(Rope.this);
        /**
         * Field initializers run in declaration order, so leaves exists before the first leaf's
         * iterator is taken.
         */
        private ImmutableBytes.ByteIterator current = leaves.next().iterator();
        int remaining = Rope.this.size();

        @Override
        public Byte next() {
            return nextByte();
        }

        @Override
        public byte nextByte() {
            // An exhausted leaf is replaced by the next one; this also covers an empty first leaf.
            if (!current.hasNext()) {
                current = leaves.next().iterator();
            }
            remaining--;
            return current.nextByte();
        }

        @Override
        public boolean hasNext() {
            return remaining > 0;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    // Walks the flat leaves of a rope from left to right.
    private static class LeafIterator implements Iterator {
        /**
         * Holds the ropes whose left subtree is being walked; popping one yields its right subtree
         * next.
         */
        private final Stack parents = new Stack<>();
        private ArrayBytes nextLeaf;

        private LeafIterator(ImmutableBytes root) {
            nextLeaf = leftmostLeaf(root);
        }

        /**
         * Descends the left spine, pushing each rope on the way, and returns the first non-rope
         * node as a leaf.
         */
        private ArrayBytes leftmostLeaf(ImmutableBytes node) {
            Rope rope;
            for (; node instanceof Rope; node = rope.left) {
                rope = (Rope) node;
                parents.push(rope);
            }
            return (ArrayBytes) node;
        }

        /**
         * Skips empty leaves, so after the first leaf only non-empty leaves are returned; null
         * signals the end.
         */
        private ArrayBytes nextNonEmptyLeaf() {
            ArrayBytes leaf;
            do {
                if (parents.isEmpty()) {
                    return null;
                }
                leaf = leftmostLeaf(((Rope) parents.pop()).right);
            } while (leaf.isEmpty());
            return leaf;
        }

        @Override
        public ArrayBytes next() {
            // One leaf is prepared ahead, so hasNext is a simple null check.
            ArrayBytes leaf = nextLeaf;
            if (leaf == null) {
                throw new NoSuchElementException();
            }
            nextLeaf = nextNonEmptyLeaf();
            return leaf;
        }

        @Override
        public boolean hasNext() {
            return nextLeaf != null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    // Rebuilds an unbalanced concatenation from its balanced pieces.
    private static class RopeBalancer {
        private final Stack stack = new Stack<>();

        /**
         * Balanced pieces go straight to insert. Unbalanced ropes are split into their children,
         * left before right, so pieces arrive in byte order. An unbalanced non-rope piece is
         * rejected.
         */
        private void add(ImmutableBytes piece) {
            if (piece.isBalanced()) {
                insert(piece);
                return;
            }
            if (!(piece instanceof Rope)) {
                String typeName = String.valueOf(piece.getClass());
                int capacity = typeName.length() + 49;
                String message = new StringBuilder(capacity).append("Has a new type of ByteString been created? Found ").append(typeName)
                        .toString();
                throw new IllegalArgumentException(message);
            }
            Rope rope = (Rope) piece;
            add(rope.left);
            add(rope.right);
        }

        /**
         * Returns the index of the largest minimum length that is no greater than length. An exact
         * hit returns its own index, and a miss turns the insertion point p into p - 1. For
         * example, 100 falls between 89 (index 9) and 144 (index 10), so it lands in bin 9.
         */
        private int depthBinForLength(int length) {
            int binarySearch = Arrays.binarySearch(minLengthByDepth, length);
            if (binarySearch < 0) {
                binarySearch++;
                binarySearch = -binarySearch - 1;
            }
            return binarySearch;
        }

        /**
         * Sizes on the stack grow toward the bottom. When the top is smaller than the next bin
         * above the new piece, the top and any smaller pieces below it are merged, then joined
         * with the piece. The result keeps absorbing lower entries until the entry below is at
         * least as large as its own next bin. For example, a 100-byte piece has bin end 144, so a
         * 60-byte top is merged. Each merge attaches the earlier piece on the left, which
         * preserves byte order.
         */
        private void insert(ImmutableBytes piece) {
            int depthBin = depthBinForLength(piece.size());
            int binEnd = minLengthByDepth[depthBin + 1];
            if (!stack.isEmpty() && ((ImmutableBytes) stack.peek()).size() < binEnd) {
                int binStart = minLengthByDepth[depthBin];
                ImmutableBytes newTree = (ImmutableBytes) stack.pop();
                while (!stack.isEmpty() && ((ImmutableBytes) stack.peek()).size() < binStart) {
                    ImmutableBytes previous = (ImmutableBytes) stack.pop();
                    newTree = new Rope(previous, newTree);
                }
                ImmutableBytes combined = new Rope(newTree, piece);
                while (!stack.isEmpty()) {
                    int combinedBin = depthBinForLength(combined.size());
                    int combinedBinEnd = minLengthByDepth[combinedBin + 1];
                    if (((ImmutableBytes) stack.peek()).size() >= combinedBinEnd) {
                        break;
                    }
                    ImmutableBytes previous = (ImmutableBytes) stack.pop();
                    combined = new Rope(previous, combined);
                }
                stack.push(combined);
                return;
            }
            stack.push(piece);
        }
    }
}
