/*
 * Handles clicks for four cases picked by kind, casting first and second to the types each case
 * needs, so a wrong pairing throws ClassCastException. Kind 0 mirrors the message listener's j
 * toggle, but for e. Kind 1 opens a comment author's profile through the fragment's
 * CommentViewModel, and kind 2 passes a task to the adapter's item callback. Every other kind
 * forwards a recommended item to the show callback.
 */
package calendar.ui2

import android.view.View
import androidx.activity.d_2
import app.playback.CommentLocation
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarBinding
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.view.adapter.DailyTaskAdapter
import com.selrevik.video.view.adapter.home.RecommendResourceAdapter
import com.selrevik.video.viewmodel.CommentViewModel

/** Click listener whose action is chosen by [kind]; [first] and [second] are its captured values. */
class MultiTypeClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = first as SheetsCalendarBinding
                val sheet = second as CalendarSheet
                binding.e.isChecked = !binding.e.isChecked
                if (binding.e.isChecked) {
                    sheet.i0 = false
                    sheet.x.b.visibility = View.INVISIBLE
                    sheet.x.f.visibility = View.VISIBLE
                    sheet.x.k.visibility = View.GONE
                    // The d_2 task is posted to f, so it runs after f's pending work, and only for
                    // modes other than MONTH.
                    if (sheet.k0 != CalendarViewMode.MONTH) {
                        sheet.x.f.post(d_2(sheet, 2))
                    }
                }
                if (binding.j.isChecked) {
                    binding.j.isChecked = false
                }
                // Since j was just cleared, s() runs only when this click turned e off.
                if (!binding.e.isChecked && !binding.j.isChecked) {
                    sheet.s()
                }

            }
            1 -> {
                val comment = first as EpComment
                val fragment = second as EpisodeCommentDetail
                comment.user?.let { user ->
                    (fragment.viewModel as CommentViewModel).navigate(
                        user.userId,
                        if ((fragment.viewModel as CommentViewModel).isEditingReply) {
                            CommentLocation.IN_PROFILE
                        } else {
                            CommentLocation.IN_POPUP
                        }
                    )
                }

            }
            2 -> {
                // Unlike the other kinds, the adapter comes first and the data item second.
                val adapter = first as DailyTaskAdapter
                val task = second as DailyTask
                adapter.onItemClick?.invoke(task)

            }
            else -> {
                val item = first as RecommendBlockItemCell
                val adapter = second as RecommendResourceAdapter
                val show = item.show
                if (show != null) {
                    adapter.showClickListener?.invoke(item)
                }

            }
        }
    }
}
