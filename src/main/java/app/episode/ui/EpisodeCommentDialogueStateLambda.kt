/*
 * If the dialogue is active, it reports it as active whatever the value; otherwise only value 5
 * reports a state change, and null does nothing.
 */
package app.episode.ui

import app.statistics.CommentViewHelper
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class EpisodeCommentDialogueStateLambda(private val dialogue: EpisodeCommentDialogue) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        if (dialogue.isCommentDialogueActive()) {
            CommentViewHelper.notifyActive(dialogue)
        } else if (value == 5) {
            CommentViewHelper.notifyStateChanged(dialogue)
        }
    }
}
