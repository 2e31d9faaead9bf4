/*
 * Suspending action that reads the state's current value with x and passes that value minus one to
 * r.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

private class DecrementCoroutine(
  private val state: SK1
) {
  suspend operator fun invoke(
    scope: CoroutineScope
  ) {
    try {
      val cur = state.x()
      state.r(cur - 1)
    } catch (e: IllegalArgumentException) {
      // an IllegalArgumentException from the scroll request is ignored
    }
  }
}
