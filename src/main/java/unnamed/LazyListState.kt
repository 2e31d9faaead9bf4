/*
 * Scroll state of a lazy list (the role of Compose's LazyListState): firstVisibleItemIndex is the
 * index of the first visible item, animateScrollToItem scrolls to an item with animation and
 * scrollToItem jumps to it. A negative index is refused with an IllegalArgumentException.
 */
package unnamed

class LazyListState(
  firstVisibleItemIndex: Int = 0
) {
  var firstVisibleItemIndex: Int = firstVisibleItemIndex
    private set

  suspend fun animateScrollToItem(index: Int) {
    require(index >= 0) { "Index should be non-negative ($index)" }
    firstVisibleItemIndex = index
  }

  suspend fun scrollToItem(index: Int) {
    require(index >= 0) { "Index should be non-negative ($index)" }
    firstVisibleItemIndex = index
  }
}
