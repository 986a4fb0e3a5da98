/*
 * Handles a tap on a user in the comment dialogue by navigating to that user's id, and always
 * returns true.
 */
package app.episode.ui

import app.playback.CommentLocation
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.fragment.home.EpisodeCommentDialogue

class CommentDialogueUserClickLambda(private val thiz: EpisodeCommentDialogue): (User) -> Boolean {
    override fun invoke(user: User): Boolean {
        thiz.viewModel.navigate(
            user.userId,
            CommentLocation.IN_POPUP.takeIf { !thiz.viewModel.isEditingReply } ?: CommentLocation.IN_PROFILE
        )
        return true
    }
}
