/*
 * Groups a day cell's size, layout resource and view binder.
 */
package calendar.ui

import androidx.annotation.LayoutRes
import calendar.utils.DaySize

data class DayConfig(
    val size: DaySize,
    @LayoutRes val dayViewRes: Int,
    val viewBinder: DayViewBinder<ViewContainer>
)
