package buttons

import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

/** The delete icon of one's own reply in the comment sheet (kind 1): handed to the adapter's likeClickListener slot, which holds the own-comment options. */
class AdClickListener(
    private val adapter: EpCommentDetailAdapter,
    private val comment: EpComment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.likeClickListener?.invoke(comment)
    }
}
