/*
 * Maps Int keys to Int values by open addressing, with one control byte per slot packed eight to a
 * Long: a 7-bit hash tag when full, 128 when empty, 254 when deleted and 255 as the sentinel after
 * the last slot. Lookups test eight control bytes at once and probe further groups with a growing
 * stride. put goes through findKeyIndex, which finds the key or claims a slot and calls
 * maybeResize when growthLeft is used up. maybeResize either compacts deleted slots in place or
 * moves everything to a larger table.
 */
package unnamed

class IntIntMap(
    initialCapacity: Int = 6
) : AbstractHashMap() {
    /**
     * The remaining number of elements that can be added before the table needs to be resized.
     */
    private var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            preconditionFailed("Capacity must be a positive value.")
        }
        allocateTable(HashTableUtils.unloadedCapacity(initialCapacity))
    }

    /** Returns the first empty or deleted slot on the probe sequence that starts at [hash]. */
    private fun findEmptySlot(hash: Int): Int {
        val mask = capacityMask
        var index = hash and mask
        var step = 0
        while (true) {
            val control = this.control
            val groupIndex = index shr 3
            val shift = (index and 7) shl 3
            // The eight bytes from index usually straddle two words, so the high part comes from
            // the next word. The mask built from -shift zeroes that part when shift is 0, because
            // a Long shift by 64 has no effect on the JVM. Example: index 10 gives word 1 and
            // shift 16, taking six bytes from word 1 and two from word 2.
            val group = ((control[groupIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (control[groupIndex] ushr shift)
            // Keeps the high bit of each byte whose bit 7 is set and bit 0 clear, which matches
            // 128 and 254 but not the 255 sentinel or tags.
            val emptyBits = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (emptyBits != 0L) {
                return (index + (emptyBits.countTrailingZeroBits() shr 3)) and mask
            }
            step += 8
            // The stride grows by eight each round, so probes start at offsets 0, 8, 24 and 48
            // from the first index.
            index = (index + step) and mask
        }
    }

    /** Returns the slot holding [key], or the inverse of the slot newly claimed for it. */
    private fun findKeyIndex(key: Int): Int {
        val hashCode = key.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        // The upper hash bits choose where probing starts, and the low seven bits become the
        // stored tag.
        val probeHash = hash ushr 7
        val tag = (hash and 0x7f).toLong()
        val mask = capacityMask
        var index = probeHash and mask
        var step = 0
        while (true) {
            val control = this.control
            val groupIndex = index shr 3
            val shift = (index and 7) shl 3
            val group = ((control[groupIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (control[groupIndex] ushr shift)
            val tagBits = group xor (tag * 0x101010101010101L)
            // Copies the tag into all eight bytes and XORs, so matching bytes become zero, then
            // flags zero bytes; false positives are ruled out by the keys comparison.
            var matches = tagBits.inv() and (tagBits - 0x101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (matches != 0L) {
                val candidate = ((matches.countTrailingZeroBits() shr 3) + index) and mask
                if (keys[candidate] == key) {
                    return candidate
                }
                matches = matches and (matches - 1L)
            }
            // Only a byte of 128 has bit 7 set and bit 1 clear, so a group with an empty slot ends
            // the search without a match.
            if (((group.inv() shl 6) and group and -0x7f7f7f7f7f7f7f80L) != 0L) {
                // The first empty or deleted slot on the key's probe path is claimed, so deleted
                // slots get reused.
                var emptySlot = findEmptySlot(probeHash)
                // Reusing a deleted slot costs no growth budget, so the table grows only when
                // growthLeft is zero and the chosen slot is empty.
                if (growthLeft == 0 && ((this.control[emptySlot shr 3] shr ((emptySlot and 7) shl 3)) and 0xffL) != 254L) {
                    maybeResize()
                    emptySlot = findEmptySlot(probeHash)
                }
                size += 1
                val newControl = this.control
                val slotGroupIndex = emptySlot shr 3
                val slotGroup = newControl[slotGroupIndex]
                val slotShift = (emptySlot and 7) shl 3
                growthLeft -= if (((slotGroup shr slotShift) and 0xffL) == 128L) 1 else 0
                val newMask = capacityMask
                val updated = (slotGroup and (255L shl slotShift).inv()) or (tag shl slotShift)
                newControl[slotGroupIndex] = updated
                // Keep the cloned group after the end of the table in sync
                newControl[(((emptySlot - 7) and newMask) + (newMask and 7)) shr 3] = updated
                // The inverted slot is negative, which tells put the key is new; size is already
                // counted.
                return emptySlot.inv()
            }
            step += 8
            index = (index + step) and mask
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = HashTableUtils.loadedCapacity(capacity) - size
    }

    private fun allocateControl(size: Int) {
        val control =
            if (size == 0) {
                HashTableUtils.EmptyGroup
            } else {
                // Holds a byte per slot plus the sentinel and a cloned group, rounded to whole
                // words; capacity 7 gives two words.
                LongArray(((size + 15) and 7.inv()) shr 3).apply {
                    fill(-9187201950435737472L)
                }
            }
        this.control = control
        val groupIndex = size shr 3
        val sentinel = 255L shl ((size and 7) shl 3)
        control[groupIndex] = (control[groupIndex] and sentinel.inv()) or sentinel
        updateGrowthLeft()
    }

    private fun allocateTable(size: Int) {
        val newCapacity = if (size > 0) maxOf(7, HashTableUtils.normalizeCapacity(size)) else 0
        capacityMask = newCapacity
        allocateControl(newCapacity)
        keys = IntArray(newCapacity)
        values = IntArray(newCapacity)
    }

    fun maybeResize() {
        // With more than eight slots and no more than 25/32 of them live, the lack of space comes
        // from deleted slots, which are reclaimed in place. With 15 slots, 11 entries rehash in
        // place and 12 trigger a resize.
        if (capacityMask > 8 &&
            size.toULong() * 32uL <= capacityMask.toULong() * 25uL
        ) {
            rehashInPlace()
            return
        }
        resize(HashTableUtils.nextCapacity(capacityMask))
    }

    fun clear() {
        size = 0
        val control = this.control
        if (control !== HashTableUtils.EmptyGroup) {
            // Only control bytes decide which slots are full, so keys and values are left as they
            // are.
            control.fill(-9187201950435737472L)
            val mask = capacityMask
            val groupIndex = mask shr 3
            val sentinel = 255L shl ((mask and 7) shl 3)
            control[groupIndex] = (control[groupIndex] and sentinel.inv()) or sentinel
        }
        updateGrowthLeft()
    }

    fun rehashInPlace() {
        val control = this.control
        val mask = capacityMask
        val keys = this.keys
        val values = this.values
        val groupCount = (mask + 7) shr 3
        // Turn deleted slots into empty ones and full slots into deleted ones
        for (i in 0 until groupCount) {
            val group = control[i] and -0x7f7f7f7f7f7f7f80L
            control[i] = -0x101010101010102L and (group.inv() + (group ushr 7))
        }
        val lastIndex = control.lastIndex
        val beforeLast = lastIndex - 1
        // The conversion above also rewrote the top byte of this word and the last word, so 255
        // and the copy of word 0 are put back.
        control[beforeLast] = (control[beforeLast] and 0xffffffffffffffL) or -0x100000000000000L
        control[lastIndex] = control[0]
        var index = 0
        while (index != mask) {
            val groupIndex = index shr 3
            val shift = (index and 7) shl 3
            val slotValue = (control[groupIndex] shr shift) and 0xffL
            if (slotValue == 128L || slotValue != 254L) {
                index++
                continue
            }
            val hashCode = keys[index].hashCode() * -862048943
            val hash = hashCode xor (hashCode shl 16)
            val probeHash = hash ushr 7
            val targetIndex = findEmptySlot(probeHash)
            val probeStart = probeHash and mask
            // If the target lies in the same probe group as the current slot, counted from this
            // key's probe start, the entry stays put and only gets its tag back.
            if (((targetIndex - probeStart) and mask) / 8 == ((index - probeStart) and mask) / 8) {
                control[groupIndex] = ((hash and 0x7f).toLong() shl shift) or ((255L shl shift).inv() and control[groupIndex])
                control[control.lastIndex] = (control[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                index++
                continue
            }
            val targetGroupIndex = targetIndex shr 3
            val targetGroup = control[targetGroupIndex]
            val targetShift = (targetIndex and 7) shl 3
            if (((targetGroup shr targetShift) and 0xffL) == 128L) {
                control[targetGroupIndex] = ((hash and 0x7f).toLong() shl targetShift) or (targetGroup and (255L shl targetShift).inv())
                control[groupIndex] = (control[groupIndex] and (255L shl shift).inv()) or (128L shl shift)
                keys[targetIndex] = keys[index]
                keys[index] = 0
                values[targetIndex] = values[index]
                values[index] = 0
            } else {
                // The target holds another old entry still marked 254, so the two entries swap.
                control[targetGroupIndex] = ((hash and 0x7f).toLong() shl targetShift) or (targetGroup and (255L shl targetShift).inv())
                val tempKey = keys[targetIndex]
                keys[targetIndex] = keys[index]
                keys[index] = tempKey
                val tempValue = values[targetIndex]
                values[targetIndex] = values[index]
                values[index] = tempValue
                // Re-examine the current slot, which now holds the swapped entry
                index--
            }
            control[control.lastIndex] = (control[0] and 0xffffffffffffffL) or Long.MIN_VALUE
            index++
        }
        updateGrowthLeft()
    }

    operator fun set(key: Int, value: Int) {
        put(key, value)
    }

    fun remove(key: Int) {
        findIndex(key).let { if (it >= 0) eraseAt(it) }
    }

    fun eraseAt(index: Int) {
        size -= 1
        val control = this.control
        val mask = capacityMask
        val groupIndex = index shr 3
        val shift = (index and 7) shl 3
        // The slot is marked 254 rather than empty so that probe sequences passing through it
        // still reach later keys; growthLeft is not given back.
        val updated = (control[groupIndex] and (255L shl shift).inv()) or (254L shl shift)
        control[groupIndex] = updated
        control[(((index - 7) and mask) + (mask and 7)) shr 3] = updated
    }

    fun resize(size: Int) {
        val oldControl: LongArray = control
        val oldKeys: IntArray = keys
        val oldValues: IntArray = values
        val oldSize: Int = capacityMask

        // allocateTable recomputes growthLeft from the unchanged size, so the moved entries are
        // already counted.
        allocateTable(size)

        val newControl = control
        val newKeys = keys
        val newValues = values
        val newMask = capacityMask
        for (index in 0 until oldSize) {
            // Bytes below 128 are live tags; empty, deleted and sentinel slots are dropped.
            if (((oldControl[index shr 3] shr ((index and 7) shl 3)) and 0xffL) < 128L) {
                val key: Int = oldKeys[index]
                val hashCode = key.hashCode() * -862048943
                val hash = hashCode xor (hashCode shl 16)
                val emptySlot = findEmptySlot(hash ushr 7)
                val groupIndex = emptySlot shr 3
                val shift = (emptySlot and 7) shl 3
                val updated = (newControl[groupIndex] and (255L shl shift).inv()) or ((hash and 0x7f).toLong() shl shift)
                newControl[groupIndex] = updated
                newControl[(((emptySlot - 7) and newMask) + (newMask and 7)) shr 3] = updated
                newKeys[emptySlot] = key
                newValues[emptySlot] = oldValues[index]
            }
        }
    }

    fun put(key: Int, value: Int) {
        var index = findKeyIndex(key)
        if (index < 0) {
            index = index.inv()
        }
        keys[index] = key
        values[index] = value
    }
}
