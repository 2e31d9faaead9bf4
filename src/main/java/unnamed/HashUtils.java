/*
 * Hash helpers for HashTableSupport: smearedHash spreads a hash code's bits so that masking it
 * gives well-mixed buckets, and closedTableSize picks a power-of-two table size for a number of
 * entries at a load factor.
 */
package unnamed;

final class HashUtils {
    private static final int MAX_TABLE_SIZE = 1 << 30;

    private HashUtils() {
    }

    static int smearedHash(Object object) {
        int hashCode = object == null ? 0 : object.hashCode();
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }

    static int closedTableSize(int expectedEntries, double loadFactor) {
        expectedEntries = Math.max(expectedEntries, 2);
        int tableSize = Integer.highestOneBit(expectedEntries);
        if (expectedEntries > (int) (loadFactor * tableSize)) {
            tableSize <<= 1;
            return tableSize > 0 ? tableSize : MAX_TABLE_SIZE;
        }
        return tableSize;
    }
}
