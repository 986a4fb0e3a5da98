/*
 * Handles a click in one of two ways picked by kind, and the casts throw ClassCastException if the
 * captured values don't match it. Kind 0 takes first as the calendar binding and second as the
 * sheet, flips j and, when j turns on, shows k, hides b and f and posts a scroll of k to s0's
 * year. Any other kind hands the Message's user, if set, to the adapter's user callback.
 */
package calendar.ui2

import android.view.View
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarBinding
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.view.adapter.MessageAdapter

/** Click listener whose action is chosen by [kind]; [first] and [second] are its captured values. */
class CalendarMessageClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = first as SheetsCalendarBinding
                val sheet = second as CalendarSheet
                binding.j.isChecked = !binding.j.isChecked
                if (binding.j.isChecked) {
                    sheet.i0 = false
                    sheet.x.b.visibility = View.INVISIBLE
                    sheet.x.k.visibility = View.VISIBLE
                    sheet.x.f.visibility = View.GONE
                    // This is -1 when no entry of m() holds s0's year, and the runnable then gets
                    // -1.
                    val targetY = sheet.m().indexOfFirst { it.value == sheet.s0.year }
                    sheet.x.k.post(ScrollToYearRunnable(sheet, targetY))
                }
                if (binding.e.isChecked) {
                    binding.e.isChecked = false
                }
                // Since e was just cleared, s() runs only when this click turned j off.
                if (!binding.e.isChecked && !binding.j.isChecked) {
                    sheet.s()
                }

            }
            else -> {
                val binding = first as Message
                val adapter = second as MessageAdapter
                binding.user?.let { user ->
                    adapter.userClickListener?.invoke(user)
                }

            }
        }
    }
}
