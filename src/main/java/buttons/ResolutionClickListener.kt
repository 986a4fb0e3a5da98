package buttons

import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

/** The reply button of a reply in the comment sheet (kind 1): the reply goes to the adapter's deleteClickListener slot, which holds the open-conversation action. */
class ResolutionClickListener(
    private val kind: Int,
    private val adapter: EpCommentDetailAdapter,
    private val comment: EpComment
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.deleteClickListener?.invoke(comment)
    }
}
