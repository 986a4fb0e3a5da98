package app.adapter.click

import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.adapter.ProfileAdapter
import com.selrevik.video.view.adapter.ProfileEditAdapter

/**
 * Row click of a paged adapter: [kind] says which adapter [adapter] is and what [item] is.
 * 0: a comment row, handed to the adapter's itemClickListener.
 * 1: a profile grid cell, handed to the adapter's onItemClick.
 * 2: a row of the profile editor, handed to the adapter's onItemClick.
 */
class PagingClickListener(
    private val adapter: Any,
    private val item: Any,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (adapter as EpCommentAdapter).itemClickListener?.onItemClick(item as EpComment)
            1 -> (adapter as ProfileAdapter).onItemClick?.invoke(item as ProfileItem, position)
            2 -> (adapter as ProfileEditAdapter).onItemClick?.invoke(item as ProfileEditItem, position)
        }
    }
}
