/*
 * Suspending action that toggles the like on one comment: it sends 0 when like is 1 and sends 1
 * for any other value.
 */
package app.episode.ui

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.viewmodel.CommentViewModel

class CommentDialogueLikeCoroutine(private val thiz: EpisodeCommentDialogue, private val comment: EpComment) {
    suspend operator fun invoke() {
        CommentViewModel.likeComment(comment.id, if (comment.like == 1) 0 else 1)
    }
}
