/*
 * Suspending action that reads the state's first visible item index and passes that value plus one
 * to animateScrollToItem.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

private class IncrementCoroutine(
  private val state: LazyListState
) {
  suspend operator fun invoke(
    scope: CoroutineScope
  ) {
    try {
      val cur = state.firstVisibleItemIndex
      state.animateScrollToItem(cur + 1)
    } catch (e: IllegalArgumentException) {
      // an IllegalArgumentException from the scroll request is ignored
    }
  }
}
