/*
 * Binds a CalendarDay into a view container, tagging its view with the day's date hash and showing
 * or hiding it. dateView must be set before the first bind, since the container is built from it
 * then.
 */
package calendar.ui

import android.view.View
import calendar.model.CalendarDay

/**
 * Binds a day cell; a null day hides the cell.
 */
class DayViewHolder(val config: DayConfig) {
    lateinit var dateView: View;
    lateinit var viewContainer: ViewContainer;
    var day: CalendarDay? = null;

    fun bind(day: CalendarDay?) {
        this.day = day;
        if (!this::viewContainer.isInitialized) {
            viewContainer = config.viewBinder.createViewContainer(dateView);
        }
        // A null day tags the view with 0.
        val dayHashCode = day?.date?.hashCode() ?: 0;
        val tagHashCode = viewContainer.view.tag;
        // The tag lets ScrollToMonthTask find this cell with findViewWithTag on the same date
        // hash.
        val tagMatches = tagHashCode == dayHashCode;
        if (!tagMatches) {
            viewContainer.view.tag = dayHashCode;
        }
        if (day != null) {
            // A cell hidden by an earlier null day is made visible again before binding;
            // visibility is written only when it changes.
            if (viewContainer.view.visibility != View.VISIBLE) {
                viewContainer.view.visibility = View.VISIBLE;
            }
            config.viewBinder.bind(viewContainer, day);
        } else {
            if (viewContainer.view.visibility != View.GONE) {
                viewContainer.view.visibility = View.GONE;
            }
        }
    }
}
