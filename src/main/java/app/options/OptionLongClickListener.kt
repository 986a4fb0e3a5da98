package app.options

import android.view.View

/**
 * Long-click listener for an [OptionItem] that consumes the event.
 */
class OptionLongClickListener(private val option: OptionItem) : View.OnLongClickListener {

    /**
     * Returning true marks the long press as handled, so no click or context menu follows it.
     */
    override fun onLongClick(view: View): Boolean {
        return true
    }
}
