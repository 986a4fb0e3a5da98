package app.adapter.click

import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

/** Tap on a reply row of the comment sheet (kind 0): handed to the adapter's itemClickListener. */
class PagingSelectListener(
    private val adapter: EpCommentDetailAdapter,
    private val item: EpComment,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.itemClickListener?.onItemClick(item)
    }
}
