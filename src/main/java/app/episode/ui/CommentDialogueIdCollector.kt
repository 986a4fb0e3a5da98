/*
 * Reacts to each id emitted by the dialogue's view model. While the comment dialogue is active, it
 * dismisses the emoji popup and reports the view as visible; otherwise it reports it hidden unless
 * the id is the dialogue's own.
 */
package app.episode.ui

import app.statistics.CommentViewHelper
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.ol.R

internal object CommentDialogueIdCollector {
    /** Handles each emitted id depending on whether the comment dialogue is active. */
    suspend fun collectIds(dialogue: EpisodeCommentDialogue) {
        dialogue.viewModel.commentDetailType.collect { id: Int ->
            if (dialogue.isCommentDialogueActive()) {
                dialogue.emojiPopup.dismiss()
                CommentViewHelper.reportVisible(dialogue)
            } else if (id != R.id.comment_dialogue) {
                CommentViewHelper.reportHidden(dialogue)
            }
        }
    }
}
