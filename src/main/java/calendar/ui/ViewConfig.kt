package calendar.ui

import androidx.annotation.LayoutRes

/**
 * Layout resources for day, month header and footer cells, plus an optional month view class name.
 */
internal data class ViewConfig(
    // Views
    @LayoutRes val dayViewRes: Int,
    @LayoutRes val monthHeaderRes: Int,
    @LayoutRes val monthFooterRes: Int,
    // Classes
    val monthViewClass: String?
)
