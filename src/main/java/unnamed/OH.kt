/*
 * A calendar month (Material3's CalendarMonth) as MonthSelectCoroutine reads it: c is the month
 * of the year, 1 to 12.
 */
package unnamed

class OH(
    private val month: Int
) {
    fun c(): Int = month
}
