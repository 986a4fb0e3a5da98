package app.episode.ui

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class EpisodeCommentDialogueResetter(
    private val dialogue: EpisodeCommentDialogue
) : suspend (EpComment) -> Unit {
    override suspend fun invoke(info: EpComment) {
        // invoked from EpisodeCommentDialogueResetCollector
        EpisodeCommentDialogue.reservedCommentIndex(dialogue, 0)
        dialogue.fixReleaseIndex()
        // Clears the referenced comment so the next send carries none.
        EpisodeCommentDialogue.commentViewModel(dialogue).referenceDialogueComment.value = null
        EpisodeCommentDialogue.commentViewModel(dialogue).clearUpdatingComment()
    }
}
