package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import gd.e0_2
import jd.h_2

class EpisodeCommentDialogueDeleteCollector(
        private  val dialogue: EpisodeCommentDialogue) : suspend (e0_2) -> Unit {

    override suspend fun invoke(scope: e0_2) {
        // selectedSendResult is handed, with a delete handler for this dialogue, to h_2.c.
        val mdialogView = EpisodeCommentDialogue.commentViewModel(dialogue).selectedSendResult
        h_2.c(mdialogView, EpisodeCommentDialogueDeleteHandler(dialogue))
    }
}
