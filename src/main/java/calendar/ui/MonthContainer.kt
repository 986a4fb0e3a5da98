/*
 * Pairs a month's LinearLayout, set later, with its day holders.
 */
package calendar.ui

import android.widget.LinearLayout

class MonthContainer(dayHolders: ArrayList<DayViewHolder>) {
    lateinit var container: LinearLayout;
    val dayHolders: List<DayViewHolder> = dayHolders
}
