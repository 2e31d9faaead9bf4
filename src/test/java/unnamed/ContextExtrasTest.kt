/*
 * Checks that ContextExtras keeps one value per CreationExtras key and returns null for a key
 * never set. It also checks that the copy constructor gives an independent store, so a write to
 * the copy leaves the original's value alone.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ContextExtrasTest {
  /**
   * Each object is a distinct key with its own value type.
   */
  private object Name : CreationExtras.Key<String>
  private object Count : CreationExtras.Key<Int>

  @Test
  fun storesReadsAndCopiesValuesByKey() {
    val extras = ContextExtras()
    assertNull(extras.get(Name))
    extras.set(Name, "first")
    extras.set(Count, 2)
    assertEquals("first", extras.get(Name))
    assertEquals(2, extras.get(Count))

    val copy = ContextExtras(extras)
    copy.set(Name, "second")
    assertEquals("second", copy.get(Name))
    assertEquals(2, copy.get(Count))
    assertEquals("first", extras.get(Name))
  }
}
