/*
 * Maps integer state ids from the comment dialogue to UI cleanup; null and any id other than 3, 4
 * or 5 falls through the when and changes nothing.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class CommentDialogueStateLambda(
    private val dialogue: EpisodeCommentDialogue
) : (Int?) -> Unit {
    override fun invoke(id: Int?) {
        when (id) {
            // Ids 3 and 4 share one action: the emoji popup is closed only while the comment
            // dialogue is active.
            3 -> {
                if (dialogue.isCommentDialogueActive())
                    dialogue.emojiPopup.dismiss()
            }

            4 -> {
                if (dialogue.isCommentDialogueActive())
                    dialogue.emojiPopup.dismiss()
            }

            5 -> {
                dialogue.binding.commentInput.clearFocus()
                dialogue.viewModel.referenceDialogueComment.value = null
                dialogue.keyboardVisible = false
                dialogue.emojiPanelVisible = false
            }
        }
    }
}
