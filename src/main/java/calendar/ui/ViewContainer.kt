package calendar.ui

import android.view.View

/**
 * A container for a calendar cell view.
 * @property view the root view.
 */
open class ViewContainer(val view: View)
