/*
 * Handles a click in one of two ways picked by kind. Kind 0 takes first as the sheet and second as
 * the binding, the reverse of the message listener's order. Any other kind forwards a recommended
 * item to the adapter's show callback.
 */
package calendar.ui2

import android.view.View
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarBinding
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.view.adapter.home.RecommendResourceAdapter

/** Click listener whose action is chosen by [kind]; [first] and [second] are its captured values. */
class CalendarRecommendClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val sheet = first as CalendarSheet
                val it = second as SheetsCalendarBinding
                val binding = it

                // With i0 set nothing happens; otherwise both j and e end unchecked before s()
                // runs.
                if (!sheet.i0) {
                    val buttonExpand = binding.j
                    if (buttonExpand.isChecked) buttonExpand.isChecked = false
                    val buttonWeeks = binding.e
                    if (buttonWeeks.isChecked) buttonWeeks.isChecked = false
                    sheet.s()
                }

            }
            else -> {
                val item = first as RecommendBlockItemCell
                val adapter = second as RecommendResourceAdapter
                val show = item.show
                // Items without a show are ignored, and a null callback makes the call do nothing.
                if (show != null) {
                    adapter.showClickListener?.invoke(item)
                }

            }
        }
    }
}
