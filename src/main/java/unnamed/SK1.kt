/*
 * Scroll state of a lazy list (the role of Compose's LazyListState): x is the index of the first
 * visible item, r scrolls to an item with animation and R jumps to it. A negative index is refused
 * with an IllegalArgumentException.
 */
package unnamed

class SK1(
  private var firstVisibleItemIndex: Int = 0
) {
  fun x(): Int = firstVisibleItemIndex

  suspend fun r(index: Int) {
    require(index >= 0) { "Index should be non-negative ($index)" }
    firstVisibleItemIndex = index
  }

  suspend fun R(index: Int) {
    require(index >= 0) { "Index should be non-negative ($index)" }
    firstVisibleItemIndex = index
  }
}
