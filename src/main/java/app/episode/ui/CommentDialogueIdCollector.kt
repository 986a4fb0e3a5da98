package app.episode.ui

import app.statistics.CommentViewHelper
import app.widget.PopupHelper
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.ol.R

internal object CommentDialogueIdCollector {
    /** Handles each emitted id depending on whether the comment dialogue is active. */
    suspend fun gd.e0_2.collectIds(dialogue: EpisodeCommentDialogue) {
        jd.h_2.c(dialogue.viewModel.commentIds) { id: Int ->
            if (dialogue.isCommentDialogueActive()) {
                // Whenever an id arrives while the dialogue is active, the emoji popup is
                // dismissed before visibility is reported.
                PopupHelper.dismissPopup(dialogue.emojiPopup)
                CommentViewHelper.reportVisible(dialogue)
            } else if (id != R.id.comment_dialogue) {
                // The dialogue's own id never triggers a hidden report.
                CommentViewHelper.reportHidden(dialogue)
            }
        }
    }
}
