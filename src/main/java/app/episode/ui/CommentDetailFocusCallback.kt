package app.episode.ui

import app.callback.ItemClickCallback
import app.emoji.showPopup
import app.util.showKeyboard
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail

class CommentDetailFocusCallback(private val thiz: EpisodeCommentDetail): ItemClickCallback<EpComment> {
    override fun onItemClick(data: EpComment) {
        thiz.emojiPopup.showPopup()
        // Focus is requested before showKeyboard so the keyboard opens on the comment input.
        thiz.binding.commentInput.requestFocus()
        thiz.requireActivity().showKeyboard(thiz.binding.commentInput)
        // The tapped comment becomes the reply reference.
        thiz.viewModel.referenceDetailComment.setValue(data)
    }
}
