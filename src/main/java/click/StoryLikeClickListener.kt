package click

import android.view.View
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.databinding.ItemCommentStoryBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.StoryAdapter

/**
 * Like or unlike the comment of a story: when the adapter's onToggleLike takes it (signed in, not
 * one's own page), the row shows the new state and count at once.
 */
class StoryLikeClickListener(
    private val story: CommentStory,
    private val adapter: StoryAdapter,
    private val binding: ItemCommentStoryBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        val comment = story.comment ?: return
        if (adapter.onToggleLike?.invoke(comment) != true) return
        if (comment.like == 1) {
            comment.like = 0
            comment.likeCount--
        } else {
            comment.like = 1
            comment.likeCount++
        }
        binding.likeCount.text = comment.likeCount.toString()
        binding.star.setImageResource(if (comment.like == 1) R.drawable.ic_like else R.drawable.ic_like_empty)
    }
}
