package clicks

import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

/** Tap on the avatar of a reply in the comment sheet (kind 1): the author goes to the adapter's userClickListener. */
class DetailAvatarClickListener(
    private val kind: Int,
    private val comment: EpComment,
    private val adapter: EpCommentDetailAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        comment.user?.let { adapter.userClickListener?.invoke(it) }
    }
}
