package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Random

class IntIntMapTest {
  @Test
  fun putsRemovesAndGrowsAsAHashMapDoes() {
    val random = Random(7)
    for (map in listOf(IntIntMap(0), IntIntMap())) {
      val expected = HashMap<Int, Int>()
      // Mixed puts and removes keep about 360 live keys among many deleted slots, so the table
      // both grows and compacts in place; a clear part way empties it.
      for (step in 0 until 30000) {
        val key = random.nextInt(600) - 300
        if (step == 15000) {
          map.clear()
          expected.clear()
        } else if (random.nextInt(5) < 3) {
          map[key] = step
          expected[key] = step
        } else {
          map.remove(key)
          expected.remove(key)
        }
        assertEquals(expected.size, map.size)
      }
      for (key in -300 until 300) {
        val value = expected[key]
        if (value == null) {
          assertThrows(NoSuchElementException::class.java) { map[key] }
        } else {
          assertEquals(value, map[key])
        }
      }
    }
    assertThrows(IllegalArgumentException::class.java) { IntIntMap(-1) }
  }
}
