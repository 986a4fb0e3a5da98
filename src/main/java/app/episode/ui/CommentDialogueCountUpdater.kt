/*
 * Passes each count to a fresh CommentDialogueAdapterRefresher, so any count change redraws the
 * dialogue list.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class CommentDialogueCountUpdater(private val dialogue: EpisodeCommentDialogue) : Function1<Int, Unit> {
    
    override fun invoke(it: Int) {
        CommentDialogueAdapterRefresher(dialogue)(it)
    }
}
