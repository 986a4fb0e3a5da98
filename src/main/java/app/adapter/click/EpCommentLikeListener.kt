package app.adapter.click

import android.content.Context
import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.EpCommentAdapter

/**
 * Like icon and count of a comment row. The adapter's likeClickListener sends the like (or
 * unlike); when it reports the request as sent, the row shows the new state and count at once.
 */
class EpCommentLikeListener(
    private val adapter: EpCommentAdapter,
    private val comment: EpComment,
    private val binding: ItemEpisodeCommentBinding,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.likeClickListener?.invoke(comment) != true) return
        val liked = comment.like != 1
        comment.like = if (liked) 1 else 0
        comment.likeCount = (comment.likeCount + if (liked) 1 else -1).coerceAtLeast(0)
        binding.ivLike.setImageResource(if (liked) R.drawable.ic_like else R.drawable.ic_like_empty)
        binding.tvLike.text = comment.likeCount.toString()
    }
}
