package app.episode.ui

import app.callback.ItemClickCallback
import app.util.showKeyboard
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class CommentDialogueFocusCallback(private val thiz: EpisodeCommentDialogue): ItemClickCallback<EpComment> {
    override fun onItemClick(data: EpComment) {
        // No emoji popup is shown here. Focus comes first so the keyboard has a target.
        thiz.binding.commentInput.requestFocus()
        thiz.requireActivity().showKeyboard(thiz.binding.commentInput)
        // The tapped comment is stored as the one being replied to.
        thiz.viewModel.referenceDialogueComment.setValue(data)
    }
}
