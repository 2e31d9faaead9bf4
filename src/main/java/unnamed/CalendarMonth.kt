/*
 * A calendar month (Material3's CalendarMonth) as MonthSelectCoroutine reads it: month is the
 * month of the year, 1 to 12.
 */
package unnamed

class CalendarMonth(
    val month: Int
)
