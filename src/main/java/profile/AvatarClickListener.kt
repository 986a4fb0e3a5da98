package profile

import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.view.adapter.EpCommentAdapter

/** Tap on the avatar of a comment row: the author goes to the adapter's userClickListener. */
class AvatarClickListener(
    private val comment: EpComment,
    private val adapter: EpCommentAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        comment.user?.let { adapter.userClickListener?.invoke(it) }
    }
}
