/*
 * Scrolls a calendar so a given day's cell sits at the start of the list, then posts the same
 * k().b() call MonthScrollRefresher makes. The month holder is looked up by adapter position and
 * the cell by its date-hash tag. If no holder is bound at that position, nothing happens.
 */
package calendar.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import calendar.model.CalendarDay
import com.kizitonwose.calendarview.ui.CalendarLayoutManager
import com.kizitonwose.calendarview.ui.MonthViewHolder

class ScrollToMonthTask(
    val manager: CalendarLayoutManager,
    val position: Int,
    val month: CalendarDay
) : Runnable {
    override fun run() {
        val monthHolder = manager.a.findViewHolderForAdapterPosition(position) as? MonthViewHolder
        if (monthHolder != null) {
            val monthView = monthHolder.itemView
            val dayView = monthView.findViewWithTag<View>(month.date.hashCode())
            // With no matching cell the offset is 0, so the month itself is aligned to the start.
            val offset = if (dayView == null) 0 else {
                Rect().also {
                    dayView.getDrawingRect(it)
                    (monthView as ViewGroup).offsetDescendantRectToMyCoords(dayView, it)
                }.let { rect ->
                    with(manager.a) {
                        // For example, a cell 120px below the month view's top with a 16px top
                        // margin gives 136, and the scroll uses -136.
                        val start = if (i == 1) rect.top + monthMarginTop else rect.left + monthMarginStart
                        start
                    }
                }
            }
            manager.scrollToPositionWithOffset(position, -offset)
            manager.a.post {
                manager.k().b()
            }
        }
    }
}
