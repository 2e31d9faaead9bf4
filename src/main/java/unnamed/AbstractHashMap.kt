/*
 * Read side of an Int-to-Int open-addressing table (androidx.collection's IntIntMap): one control
 * byte per slot packed eight to a Long, keys and values in parallel arrays. IntIntMap adds the
 * writes and growth; lookups here probe the same groups it fills.
 */
package unnamed

abstract class AbstractHashMap {
    protected var control: LongArray = HashTableUtils.EmptyGroup
    protected var keys: IntArray = IntArray(0)
    protected var values: IntArray = IntArray(0)
    protected var capacityMask: Int = 0

    /** Number of entries in the map. */
    var size: Int = 0
        protected set

    /** Number of slots in the table, always 2^n - 1 or 0. */
    val capacity: Int
        get() = capacityMask

    /** Returns the slot holding [key], or -1 if the map does not contain it. */
    fun findIndex(key: Int): Int {
        val hashCode = key.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val tag = (hash and 0x7f).toLong()
        val mask = capacityMask
        var index = (hash ushr 7) and mask
        var step = 0
        while (true) {
            val control = this.control
            val groupIndex = index shr 3
            val shift = (index and 7) shl 3
            val group = ((control[groupIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (control[groupIndex] ushr shift)
            val tagBits = group xor (tag * 0x101010101010101L)
            var matches = tagBits.inv() and (tagBits - 0x101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (matches != 0L) {
                val candidate = ((matches.countTrailingZeroBits() shr 3) + index) and mask
                if (keys[candidate] == key) {
                    return candidate
                }
                matches = matches and (matches - 1L)
            }
            // A group with an empty slot ends the probe sequence.
            if (((group.inv() shl 6) and group and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return -1
            }
            step += 8
            index = (index + step) and mask
        }
    }

    /** Returns the value for [key]; throws NoSuchElementException if the map does not contain it. */
    operator fun get(key: Int): Int {
        val index = findIndex(key)
        if (index < 0) {
            throw NoSuchElementException("Cannot find value for key $key")
        }
        return values[index]
    }
}
