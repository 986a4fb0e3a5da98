package calendar.ui2

import android.view.View
import android.widget.LinearLayout
import calendar.ui.ViewContainer
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarHeaderItemBinding

/** The class holds views for the header in the calendar dialog layout. */
class CalendarHeaderViewHolder(view: View) : ViewContainer(view) {

    private val binding = SheetsCalendarHeaderItemBinding.bind(view)
    val legendView: LinearLayout = binding.legend

}
