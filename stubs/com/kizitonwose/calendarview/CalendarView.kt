/*
 * Stand-in for CalendarView 1.x (com.github.kizitonwose:CalendarView), which the registry does not
 * serve and Sheets calendar is built on. A horizontal list of months, paged when scrollMode is
 * PAGED: each month is its header (cv_monthHeaderResource, bound by monthHeaderBinder) over rows
 * of seven day cells (cv_dayViewResource, bound by dayBinder). Only the members Sheets calendar
 * calls.
 */
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.OutDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private val dayViewResource = attrs?.getAttributeResourceValue(APP_NS, "cv_dayViewResource", 0) ?: 0
    private val monthHeaderResource = attrs?.getAttributeResourceValue(APP_NS, "cv_monthHeaderResource", 0) ?: 0

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    var scrollMode: ScrollMode = ScrollMode.CONTINUOUS

    private var inDateStyle = InDateStyle.ALL_MONTHS
    private var outDateStyle = OutDateStyle.END_OF_ROW
    private var maxRowCount = 6
    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var months: List<CalendarMonth> = emptyList()
    private var shownMonth: CalendarMonth? = null

    init {
        // Always horizontal in this stub: cv_orientation is not read, while the library takes the
        // calendar's direction from that attribute.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) reportShownMonth()
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        if (scrollMode == ScrollMode.PAGED) PagerSnapHelper().attachToRecyclerView(this)
        months = buildMonths()
        adapter = MonthAdapter()
        post { reportShownMonth() }
    }

    /**
     * In this stub hasBoundaries is ignored and each month stays its own item, while in the
     * library false lets the days run on across months. maxRowCount here only pads END_OF_GRID
     * months; the library splits a month with more rows into further items.
     */
    fun updateMonthConfiguration(inDateStyle: InDateStyle, outDateStyle: OutDateStyle, maxRowCount: Int, hasBoundaries: Boolean) {
        this.inDateStyle = inDateStyle
        this.outDateStyle = outDateStyle
        this.maxRowCount = maxRowCount
        months = buildMonths()
        notifyCalendarChanged()
    }

    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * owner is ignored in this stub, so the list goes to the date's own month. The library instead
     * finds the month whose grid shows the date with that owner, which for an in-date or out-date
     * is the neighbouring month.
     */
    fun scrollToDate(date: LocalDate, owner: DayOwner = DayOwner.THIS_MONTH) {
        val index = months.indexOfFirst { it.yearMonth == YearMonth.from(date) }
        if (index < 0) return
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        post { reportShownMonth() }
    }

    private fun reportShownMonth() {
        val index = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().takeIf { it >= 0 } ?: return
        val month = months.getOrNull(index) ?: return
        if (month != shownMonth) {
            shownMonth = month
            monthScrollListener?.invoke(month)
        }
    }

    private fun buildMonths(): List<CalendarMonth> {
        val start = startMonth ?: return emptyList()
        val end = endMonth ?: return emptyList()
        val list = mutableListOf<CalendarMonth>()
        var month = start
        while (!month.isAfter(end)) {
            list.add(buildMonth(month, month == start))
            month = month.plusMonths(1)
        }
        return list
    }

    private fun buildMonth(month: YearMonth, first: Boolean): CalendarMonth {
        val days = mutableListOf<CalendarDay>()
        val firstDate = month.atDay(1)
        val inDates = (firstDate.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        if (inDateStyle == InDateStyle.ALL_MONTHS || inDateStyle == InDateStyle.FIRST_MONTH && first) {
            for (i in inDates downTo 1) days.add(CalendarDay(firstDate.minusDays(i.toLong()), DayOwner.PREVIOUS_MONTH))
        }
        for (d in 1..month.lengthOfMonth()) days.add(CalendarDay(month.atDay(d), DayOwner.THIS_MONTH))
        val rows = days.chunked(7).map { it.toMutableList() }.toMutableList()
        if (outDateStyle != OutDateStyle.NONE) {
            var next = month.atEndOfMonth().plusDays(1)
            val last = rows.last()
            while (last.size < 7) {
                last.add(CalendarDay(next, DayOwner.NEXT_MONTH))
                next = next.plusDays(1)
            }
            while (outDateStyle == OutDateStyle.END_OF_GRID && rows.size < maxRowCount) {
                rows.add(MutableList(7) { CalendarDay(next.plusDays(it.toLong()), DayOwner.NEXT_MONTH) })
                next = next.plusDays(7)
            }
        }
        return CalendarMonth(month, rows)
    }

    private inner class MonthAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layout = LinearLayout(parent.context)
            layout.orientation = LinearLayout.VERTICAL
            layout.layoutParams = LayoutParams(parent.width.takeIf { it > 0 } ?: LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return object : ViewHolder(layout) {}
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val month = months[position]
            val layout = holder.itemView as LinearLayout
            layout.removeAllViews()
            val inflater = LayoutInflater.from(layout.context)
            if (monthHeaderResource != 0) {
                val header = inflater.inflate(monthHeaderResource, layout, false)
                layout.addView(header)
                (monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?)?.let { it.bind(it.create(header), month) }
            }
            // Cells here are a fixed 48 dp high, while the library's default day size makes each
            // cell square, as tall as it is wide.
            val cellHeight = (48 * resources.displayMetrics.density).toInt()
            for (week in month.weekDays) {
                val row = LinearLayout(layout.context)
                row.orientation = LinearLayout.HORIZONTAL
                for (day in week) {
                    val cell = inflater.inflate(dayViewResource, row, false)
                    row.addView(cell, LinearLayout.LayoutParams(0, cellHeight, 1f))
                    (dayBinder as DayBinder<ViewContainer>?)?.let { it.bind(it.create(cell), day) }
                }
                layout.addView(row)
            }
        }
    }

    private companion object {
        const val APP_NS = "http://schemas.android.com/apk/res-auto"
    }
}
