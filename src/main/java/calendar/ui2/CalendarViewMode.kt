/*
 * Calendar display modes, each carrying a row count, with MONTH at 6.
 */
package calendar.ui2

enum class CalendarViewMode(val rows: Int) {
    WEEK_1(1), WEEK_2(2), WEEK_3(3), MONTH(6)
}
