package app.adapter.click

import android.content.Context
import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.ItemEpisodeCommentDetailBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.EpCommentDetailAdapter

/**
 * Like icon and count of a reply in the comment sheet. The adapter's commentClickListener sends the
 * like (or unlike); when it reports the request as sent, the row shows the new state and count.
 */
class EpCommentDetailLikeListener(
    private val adapter: EpCommentDetailAdapter,
    private val comment: EpComment,
    private val binding: ItemEpisodeCommentDetailBinding,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.commentClickListener?.invoke(comment) != true) return
        val liked = comment.like != 1
        comment.like = if (liked) 1 else 0
        comment.likeCount = (comment.likeCount + if (liked) 1 else -1).coerceAtLeast(0)
        binding.ivLike.setImageResource(if (liked) R.drawable.ic_like else R.drawable.ic_like_empty)
        binding.tvLike.text = comment.likeCount.toString()
    }
}
