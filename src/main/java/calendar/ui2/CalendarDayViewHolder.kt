/*
 * Wraps one calendar day cell and reports each tap to listener with the day currently set on the
 * holder.
 */
package calendar.ui2

import android.view.View
import calendar.model.CalendarDay
import calendar.ui.ViewContainer
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarDayItemBinding

class CalendarDayViewHolder(
    view: View,
    listener: (CalendarDay) -> Unit
) : ViewContainer(view) {

    val binding = SheetsCalendarDayItemBinding.bind(view)
    /**
     * This must be set before the cell can be tapped, because reading an unset lateinit throws.
     */
    lateinit var day: CalendarDay

    init {
        view.setOnClickListener(DispatchClickListener(0, listener, this))
    }
}
