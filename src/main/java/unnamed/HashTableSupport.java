/*
 * Static helpers for a hash table stored as a compact bucket array plus a parallel nextLinks
 * array. Buckets and links hold 1-based entry indices, where 0 means empty. Each link word also
 * keeps the hash bits outside mask, so most mismatches are rejected before equals is called.
 * findEntry walks and unlinks chains with these helpers.
 */
package unnamed;

import java.util.Arrays;

abstract class HashTableSupport {
    HashTableSupport() {
    }

    static Object newTable(int size) {
        // Sizes that are not a power of two from 2 to 2^30 are rejected; for example 48 fails
        // because highestOneBit(48) is 32.
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
        }
        // The narrowest array type is chosen, and readEntry masks byte and short slots so they
        // read back as unsigned.
        if (size <= 256) {
            return new byte[size];
        }
        return size <= 65536 ? new short[size] : new int[size];
    }

    static int maskOut(int input, int mask) {
        return (~mask) & input;
    }

    static int mask(int input, int mask) {
        return input & mask;
    }

    static int replaceBits(int original, int newBits, int mask) {
        return (newBits & mask) | ((~mask) & original);
    }

    static int maxHashSize(int hashSize) {
        // For example, 16 gives 4 * 17 = 68, and 64 gives 2 * 65 = 130.
        return (hashSize < 32 ? 4 : 2) * (hashSize + 1);
    }

    // Unlinks the matching entry from its bucket chain and returns its index, or -1 if absent.
    static int findEntry(Object obj, Object entryKey, int mask, Object table, int[] nextLinks, Object[] entries, Object[] values) {
        int hash = HashUtils.smearedHash(obj);
        // With mask 7 and hash 0x2B, the bucket is 0x2B & 7 = 3, and the prefix compared below is
        // 0x2B & ~7 = 0x28.
        int bucket = mask(hash, mask);
        int next = readEntry(table, bucket);
        if (next == 0) {
            return -1;
        }
        int hashPrefix = maskOut(hash, mask);
        int prev = -1;
        while (true) {
            int index = next - 1;
            int entry = nextLinks[index];
            // The prefix comparison runs first. When values is non-null, the entry must also match
            // entryKey there.
            if (maskOut(entry, mask) == hashPrefix && ObjectUtils.equal(obj, entries[index]) && (values == null || ObjectUtils.equal(entryKey, values[index]))) {
                int nextInChain = mask(entry, mask);
                if (prev == -1) {
                    writeEntry(table, bucket, nextInChain);
                } else {
                    // Only the predecessor's link bits change: replaceBits(0x2D, 2, 7) keeps
                    // prefix 0x28 and yields 0x2A, skipping the removed entry.
                    nextLinks[prev] = replaceBits(nextLinks[prev], nextInChain, mask);
                }
                return index;
            }
            next = mask(entry, mask);
            if (next == 0) {
                return -1;
            }
            prev = index;
        }
    }

    static void clearTable(Object table) {
        if (table instanceof byte[]) {
            Arrays.fill((byte[]) table, (byte) 0);
        } else if (table instanceof short[]) {
            Arrays.fill((short[]) table, (short) 0);
        } else {
            Arrays.fill((int[]) table, 0);
        }
    }

    static int readEntry(Object table, int i) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[i] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[i] & 65535;
        }
        return ((int[]) table)[i];
    }

    static void writeEntry(Object table, int i, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[i] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[i] = (short) value;
        } else {
            ((int[]) table)[i] = value;
        }
    }

    static int tableSizeFor(int entries) {
        // Never returns fewer than 4 slots.
        return Math.max(4, HashUtils.closedTableSize(entries + 1, 1.0d));
    }
}
