/*
 * When run, scrolls B to position with an offset of half k's height, e.g. a height of 400 gives
 * 200.
 */
package calendar.ui2

import com.maxkeppeler.sheets.calendar.CalendarSheet

class ScrollToYearRunnable(val calendar: CalendarSheet, val position: Int) : Runnable {
    override fun run() {
        calendar.B.scrollToPositionWithOffset(position, calendar.x.k.height / 2)
    }
}
