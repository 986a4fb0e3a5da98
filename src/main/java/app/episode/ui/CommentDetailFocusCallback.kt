/*
 * When a comment in the detail screen is tapped, opens the emoji popup, focuses the comment input
 * with the keyboard shown, and stores the tapped comment in referenceDetailComment.
 */
package app.episode.ui

import callback.ItemClickCallback
import app.util.KeyboardHelper
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail

class CommentDetailFocusCallback(private val thiz: EpisodeCommentDetail): ItemClickCallback<EpComment> {
    override fun onItemClick(data: EpComment) {
        thiz.emojiPopup.show()
        thiz.binding.commentInput.requestFocus()
        KeyboardHelper.showKeyboard(thiz.requireActivity(), thiz.binding.commentInput)
        thiz.viewModel.referenceDetailComment.setValue(data)
    }
}
