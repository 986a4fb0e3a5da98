/*
 * After a comment is sent from the dialogue, collapses the input height to 0, runs the
 * outside-click action, and clears the reply target and the edited comment.
 */
package app.episode.ui

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class EpisodeCommentDialogueResetter(
    private val dialogue: EpisodeCommentDialogue
) : suspend (EpComment) -> Unit {
    override suspend fun invoke(info: EpComment) {
        // invoked from EpisodeCommentDialogueResetCollector
        dialogue.applyInputHeight(0)
        dialogue.outsideClickListener.onClick(dialogue.binding.k)
        dialogue.viewModel.referenceDialogueComment.value = null
        dialogue.viewModel.clearUpdatingComment()
    }
}
