/*
 * Runnable that, when run, calls b on the manager's k result.
 */
package calendar.ui

import com.kizitonwose.calendarview.ui.CalendarLayoutManager

class MonthScrollRefresher(val manager: CalendarLayoutManager): Runnable {
    override fun run() {
        manager.k().b();
    }
}
