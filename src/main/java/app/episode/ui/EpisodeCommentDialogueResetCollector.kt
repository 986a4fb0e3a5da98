package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import gd.e0_2
import jd.h_2

class EpisodeCommentDialogueResetCollector(private val dialogue: EpisodeCommentDialogue) : suspend (e0_2) -> Unit {
    override suspend fun invoke(scope: e0_2) {
        // Pairs dialogueSendState with a resetter bound to this dialogue fragment.
        h_2.c(EpisodeCommentDialogue.commentViewModel(dialogue).dialogueSendState, EpisodeCommentDialogueResetter(dialogue))
    }
}
