package unnamed

import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class UpdateReentrancyGuardTest {
  @Test
  fun nestedUpdateOfAnAncestorStoreThrowsAndOthersPass() {
    val outer = DataStoreState<Int>()
    val outerGuard = UpdateReentrancyGuard(null, outer)
    val innerGuard = UpdateReentrancyGuard(outerGuard, DataStoreState<Int>())

    innerGuard.assertNotNested(DataStoreState<Int>())
    assertThrows(IllegalStateException::class.java) { innerGuard.assertNotNested(outer) }
    // One shared key: the context keeps only the innermost guard.
    assertSame(innerGuard, (outerGuard + innerGuard)[UpdateReentrancyGuard.Companion.Key])
  }
}
