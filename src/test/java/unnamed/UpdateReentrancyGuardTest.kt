/*
 * Chains an inner UpdateReentrancyGuard under an outer one and checks three things: asserting on a
 * fresh store passes, asserting on the outer guard's store throws IllegalStateException, and
 * plus-combining both keeps the inner guard under the shared Key.
 */
package unnamed

import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class UpdateReentrancyGuardTest {
  @Test
  fun nestedUpdateOfAnAncestorStoreThrowsAndOthersPass() {
    val outer = DataStoreImpl<Int>()
    val outerGuard = UpdateReentrancyGuard(null, outer)
    val innerGuard = UpdateReentrancyGuard(outerGuard, DataStoreImpl<Int>())

    innerGuard.assertNotNested(DataStoreImpl<Int>())
    assertThrows(IllegalStateException::class.java) { innerGuard.assertNotNested(outer) }
    // One shared key: the context keeps only the innermost guard.
    assertSame(innerGuard, (outerGuard + innerGuard)[UpdateReentrancyGuard.Companion.Key])
  }
}
