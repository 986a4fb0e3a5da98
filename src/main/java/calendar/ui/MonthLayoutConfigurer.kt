/*
 * Applies month padding and margins to a month's root view; as a function of ViewGroup, invoke
 * just forwards to configureMonth. Padding is set relative, so start and end follow layout
 * direction.
 */
package calendar.ui

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.kizitonwose.calendarview.ui.CalendarAdapter

internal class MonthLayoutConfigurer(val adapter: CalendarAdapter) : (ViewGroup) -> Unit {
    fun configureMonth(root: ViewGroup) {
        with(adapter.f) {
            ViewCompat.setPaddingRelative(
                root,
                monthPaddingStart,
                monthPaddingTop,
                monthPaddingEnd,
                monthPaddingBottom
            )

            // New params replace any existing ones, so width and height always become
            // wrap-content.
            root.layoutParams =
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        bottomMargin = monthMarginBottom
                        topMargin = monthMarginTop
                        marginStart = monthMarginStart
                        marginEnd = monthMarginEnd
                    }
        }
    }

    override fun invoke(root: ViewGroup) {
        configureMonth(root)
    }
}
