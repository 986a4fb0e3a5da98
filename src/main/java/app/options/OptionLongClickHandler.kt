package app.options

import android.view.View

/**
 * Long-click listener for an [OptionItem] that consumes the event.
 */
class OptionLongClickHandler(private val option: OptionItem) : View.OnLongClickListener {

    /**
     * Consumes every long press without using the option or the view.
     */
    override fun onLongClick(view: View): Boolean {
        return true
    }
}
