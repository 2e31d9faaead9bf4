/*
 * Sizing rules and shared empty table for the open-addressing map (androidx.collection's
 * ScatterMap helpers). A capacity is always 2^n - 1; about 7/8 of it may be filled before growing.
 */
package unnamed

object HashTableUtils {
    /**
     * Control words of a table with no slots: byte 0 is the 255 sentinel and the rest read as
     * empty. Tables of capacity 0 share this one array.
     */
    @JvmField
    val EmptyGroup = longArrayOf(-0x7f7f7f7f7f7f7f01L, -1L)

    /** Capacity needed to hold [capacity] entries without growing. */
    fun unloadedCapacity(capacity: Int): Int {
        if (capacity == 7) return 8
        return capacity + (capacity - 1) / 7
    }

    /** Number of entries a table of [capacity] slots holds before it grows. */
    fun loadedCapacity(capacity: Int): Int {
        if (capacity == 7) return 6
        return capacity - capacity / 8
    }

    /** Rounds [n] up to the next 2^k - 1. */
    fun normalizeCapacity(n: Int): Int {
        return if (n > 0) -1 ushr n.countLeadingZeroBits() else 0
    }

    fun nextCapacity(capacity: Int): Int {
        if (capacity == 0) return 6
        return capacity * 2 + 1
    }
}

/** Throws IllegalArgumentException with [message]. */
fun preconditionFailed(message: String): Nothing {
    throw IllegalArgumentException(message)
}
