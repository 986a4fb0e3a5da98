/*
 * Does the same as the detail-screen focus callback but without the emoji popup: it focuses the
 * dialogue's comment input, shows the keyboard and stores the tapped comment in
 * referenceDialogueComment.
 */
package app.episode.ui

import callback.ItemClickCallback
import app.util.KeyboardHelper
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class CommentDialogueFocusCallback(private val thiz: EpisodeCommentDialogue): ItemClickCallback<EpComment> {
    override fun onItemClick(data: EpComment) {
        thiz.binding.commentInput.requestFocus()
        KeyboardHelper.showKeyboard(thiz.requireActivity(), thiz.binding.commentInput)
        thiz.viewModel.referenceDialogueComment.setValue(data)
    }
}
