/*
 * Converts a year and month into a flat month index counted from base's year, then passes it to
 * state.scrollToItem.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

private class MonthSelectCoroutine(
  private val state: LazyListState,
  private val year: Int,
  private val base: IntRange,
  private val month: CalendarMonth
) {
  suspend operator fun invoke(
    scope: CoroutineScope
  ){
    val y = base.first
    val m = month.month
    val yearDiff = (year - y) * 12
    // For a year one above the base year and month 3, the index is (3 - 1) + 12 = 14.
    val targetIndex = (m-1) + yearDiff
    state.scrollToItem(targetIndex)
  }
}
