package replies

import android.view.View
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.view.adapter.EpCommentAdapter

/**
 * Tap on the second reply line of a comment row (kind 1): handed to the adapter's
 * subCommentClickListener with the tapped line, unless the tap was selecting text.
 */
class ReplyTextClickListener(
    private val kind: Int,
    private val binding: ItemEpisodeCommentBinding,
    private val adapter: EpCommentAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val line = binding.tvSubComment2
        if (line.selectionStart == -1 && line.selectionEnd == -1) {
            adapter.subCommentClickListener?.onClick(line)
        }
    }
}
