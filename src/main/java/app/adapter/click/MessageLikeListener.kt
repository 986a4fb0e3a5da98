package app.adapter.click

import android.content.Context
import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.databinding.ItemMessageCommentBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.MessageAdapter

/**
 * Like icon and count of a reply-to-me row. The adapter's messageSelectListener sends the like
 * (or unlike); when it reports the request as sent, the row shows the new state and count at once.
 */
class MessageLikeListener(
    private val adapter: MessageAdapter,
    private val message: Message,
    private val comment: EpComment,
    private val binding: ItemMessageCommentBinding,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.messageSelectListener?.invoke(message) != true) return
        val liked = comment.like != 1
        comment.like = if (liked) 1 else 0
        comment.likeCount = (comment.likeCount + if (liked) 1 else -1).coerceAtLeast(0)
        binding.likeIcon.setImageResource(if (liked) R.drawable.ic_like else R.drawable.ic_like_empty)
        binding.likeCount.text = comment.likeCount.toString()
    }
}
