package clicks

import android.view.View
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.view.adapter.EpCommentAdapter

/**
 * Tap on the first reply line of a comment row (kind 4): handed to the adapter's
 * subCommentClickListener with the tapped line, unless the tap was selecting text.
 */
class SonCommentTextClickListener(
    private val kind: Int,
    private val binding: ItemEpisodeCommentBinding,
    private val adapter: EpCommentAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val line = binding.tvSubComment1
        if (line.selectionStart == -1 && line.selectionEnd == -1) {
            adapter.subCommentClickListener?.onClick(line)
        }
    }
}
