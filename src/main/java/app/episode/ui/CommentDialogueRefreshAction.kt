/*
 * On each comment change, including null, refreshes the dialogue's input hint, and the comment
 * itself is not read.
 */
package app.episode.ui

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class CommentDialogueRefreshAction(private val dialogue: EpisodeCommentDialogue) : Function1<EpComment?, Unit> {
    
    override fun invoke(it: EpComment?) {
        dialogue.updateInputHint()
    }
}
