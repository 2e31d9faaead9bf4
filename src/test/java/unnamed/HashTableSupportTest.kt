/*
 * Checks HashTableSupport, the helper for a chained hash table kept in plain arrays. A table slot
 * holds the 1-based index of a bucket's head entry, with 0 meaning empty. A parallel links array
 * holds, for each entry, a value combined from its hash and the next entry under the mask. The
 * first check builds chains with add and removes entries through findEntry. The second check
 * covers table sizing, unsigned slot reads and clearing.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class HashTableSupportTest {
  /**
   * With 8 buckets the mask is 7, so a bucket is the low three bits of the smeared hash.
   */
  private val mask = 7
  private val table = HashTableSupport.newTable(8)
  private val links = IntArray(8)
  private val keys = arrayOfNulls<Any>(8)
  private val values = arrayOfNulls<Any>(8)

  // Adds entry index at the head of its bucket's chain, as the owning table does.
  private fun add(index: Int, key: Any, value: Any) {
    val hash = HashUtils.smearedHash(key)
    val bucket = HashTableSupport.mask(hash, mask)
    // The new entry's link takes the previous head of the bucket, so each chain runs from newest
    // to oldest.
    links[index] = HashTableSupport.replaceBits(hash, HashTableSupport.readEntry(table, bucket), mask)
    // Stores index + 1 so that 0 can keep meaning an empty bucket.
    HashTableSupport.writeEntry(table, bucket, index + 1)
    keys[index] = key
    values[index] = value
  }

  /**
   * A null value passes no values array, so only the key is matched; otherwise the value must
   * match too.
   */
  private fun find(key: Any, value: Any?) =
    HashTableSupport.findEntry(key, value, mask, table, links, keys, if (value == null) null else values)

  @Test
  fun findEntryUnlinksTheMatchOnlyAndMissesTheRest() {
    val bucketOf = { key: Int -> HashTableSupport.mask(HashUtils.smearedHash(key), mask) }
    // Scans 0 to 999 for four keys in key 0's bucket; only three are added, so the fourth misses
    // in a non-empty chain.
    val sameBucket = (0 until 1000).filter { bucketOf(it) == bucketOf(0) }.take(4)
    val other = (0 until 1000).first { bucketOf(it) != bucketOf(0) }
    add(0, sameBucket[0], "a")
    add(1, sameBucket[1], "b")
    add(2, sameBucket[2], "c")
    add(3, other, "d")

    // -1 means no entry matched.
    assertEquals(-1, find(sameBucket[3], null))
    // The key matches but the value does not, so this is a miss that unlinks nothing.
    assertEquals(-1, find(sameBucket[1], "x"))
    // The middle of the chain, then its head; each found entry leaves the chain.
    assertEquals(1, find(sameBucket[1], "b"))
    assertEquals(-1, find(sameBucket[1], null))
    assertEquals(2, find(sameBucket[2], null))
    assertEquals(0, find(sameBucket[0], "a"))
    assertEquals(-1, find(sameBucket[0], null))
    assertEquals(3, find(other, null))
    // With all three chained entries removed, the bucket reads 0 again.
    assertEquals(0, HashTableSupport.readEntry(table, bucketOf(0)))
  }

  @Test
  fun tablesAreSizedInPowersOfTwoAndReadSlotsUnsigned() {
    assertThrows(IllegalArgumentException::class.java) { HashTableSupport.newTable(48) }
    // Size 1 is rejected even though it is a power of two.
    assertThrows(IllegalArgumentException::class.java) { HashTableSupport.newTable(1) }
    for (size in intArrayOf(256, 65536, 131072)) {
      val slots = HashTableSupport.newTable(size)
      // Writes the largest index each size allows (255, 65535 and 131071) and expects it back
      // unchanged, then 0 after clearTable.
      HashTableSupport.writeEntry(slots, size - 1, size - 1)
      assertEquals(size - 1, HashTableSupport.readEntry(slots, size - 1))
      HashTableSupport.clearTable(slots)
      assertEquals(0, HashTableSupport.readEntry(slots, size - 1))
    }
    // tableSizeFor gives the smallest power of two above its argument, never below 4, and capped
    // at 1 shl 30: 0 and 2 give 4, 5 and 7 give 8, 8 gives 16.
    assertArrayEquals(intArrayOf(4, 4, 8, 8, 16, 1 shl 30),
      intArrayOf(0, 2, 5, 7, 8, 1 shl 30).map { HashTableSupport.tableSizeFor(it) }.toIntArray())
  }
}
