/*
 * Checks LookaheadIterator, whose subclass supplies computeNext and calls endOfData to end.
 * hasNext computes one element ahead and caches it until next hands it out. null is a valid
 * element, and remove is unsupported. An exception from computeNext leaves the iterator failed, so
 * later calls throw IllegalStateException.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class LookaheadIteratorTest {
  private class Source(private val items: List<Any?>, private val failAt: Int = -1) : LookaheadIterator() {
    /**
     * Counts calls to computeNext.
     */
    var computed = 0

    override fun computeNext(): Any? {
      val index = computed++
      if (index == failAt) throw IllegalArgumentException("broken source")
      // computeNext returns endOfData()'s result to signal that no elements are left.
      return if (index < items.size) items[index] else endOfData()
    }
  }

  @Test
  fun yieldsEachElementOnceThenEnds() {
    val source = Source(listOf("a", null))
    assertTrue(source.hasNext())
    assertTrue(source.hasNext())
    // The second hasNext reuses the cached element, so only one computation has run.
    assertEquals(1, source.computed)
    assertEquals("a", source.next())
    assertNull(source.next())
    assertFalse(source.hasNext())
    assertThrows(NoSuchElementException::class.java) { source.next() }
    // Three computations in all, for "a", null and the end; next past the end computes nothing
    // more.
    assertEquals(3, source.computed)
    assertThrows(UnsupportedOperationException::class.java) { source.remove() }
  }

  @Test
  fun aFailedComputationLeavesTheIteratorUnusable() {
    val source = Source(listOf("a"), failAt = 0)
    assertThrows(IllegalArgumentException::class.java) { source.hasNext() }
    // The failed iterator throws IllegalStateException without calling computeNext again, so
    // computed stays at 1.
    assertThrows(IllegalStateException::class.java) { source.hasNext() }
    assertEquals(1, source.computed)
  }
}
