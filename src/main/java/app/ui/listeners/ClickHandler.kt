/*
 * One click listener with three roles chosen by type: 0 selects a Region in a CountryAdapter, 1
 * forwards a tap on an episode comment row's sub-comment text, and any other value passes a Medal
 * to a UserMedalAdapter callback. The target and argument must match the types that branch casts
 * to, or the cast throws ClassCastException.
 */
package app.ui.listeners

import android.view.View
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.Region
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.ui.sheets.CountryAdapter
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.adapter.UserMedalAdapter

internal class ClickHandler(
    private val type: Int,
    private val target: Any,
    private val argument: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapter = target as CountryAdapter
                val item = argument as Region
                // Both the alternative and the selected country become the tapped item. The whole
                // list is then redrawn before the selection callback runs.
                adapter.countryAlternative = item
                adapter.countrySelected = item
                adapter.notifyDataSetChanged()
                adapter.onCountrySelect(item)
            }
            1 -> {
                val binding = target as ItemEpisodeCommentBinding
                val adapter = argument as EpCommentAdapter
                // TextView reports -1 for both selection ends when no text is selected, so a tap
                // that only ends a text selection does not open sub-comments.
                if (binding.tvSubComment3.selectionStart == -1 && binding.tvSubComment3.selectionEnd == -1) {
                    adapter.subCommentClickListener?.onClick(binding.tvSubComment3)
                }
            }
            else -> {
                val adapter = target as UserMedalAdapter
                val item = argument as Medal
                adapter.onMedalClick?.invoke(item)
            }
        }
    }
}
