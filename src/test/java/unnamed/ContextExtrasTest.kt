package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ContextExtrasTest {
  private object Name : nd0.c<String>
  private object Count : nd0.c<Int>

  @Test
  fun storesReadsAndCopiesValuesByKey() {
    val extras = ContextExtras()
    assertNull(extras.a(Name))
    extras.set(Name, "first")
    extras.set(Count, 2)
    assertEquals("first", extras.a(Name))
    assertEquals(2, extras.a(Count))

    val copy = ContextExtras(extras)
    copy.set(Name, "second")
    assertEquals("second", copy.a(Name))
    assertEquals(2, copy.a(Count))
    assertEquals("first", extras.a(Name))
  }
}
