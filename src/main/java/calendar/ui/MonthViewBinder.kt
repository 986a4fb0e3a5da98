/*
 * Declares how a month header view is wrapped in a holder and bound to a month.
 */
package calendar.ui

import android.view.View
import calendar.model.CalendarMonth
import calendar.ui2.CalendarHeaderViewHolder

interface MonthViewBinder<T : ViewContainer> {
    fun createViewContainer(view: View): CalendarHeaderViewHolder;
    fun bind(container: T, month: CalendarMonth);
}
