/*
 * Declares how a day cell's view is wrapped in a holder and bound to a day.
 */
package calendar.ui

import android.view.View
import calendar.model.CalendarDay
import calendar.ui2.CalendarDayViewHolder

interface DayViewBinder<T : ViewContainer> {
    fun createViewContainer(view: View): CalendarDayViewHolder;
    fun bind(container: T, day: CalendarDay);
}
