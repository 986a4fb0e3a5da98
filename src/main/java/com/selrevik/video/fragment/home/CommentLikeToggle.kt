/*
 * Suspend action that toggles one comment's like by calling CommentViewModel.likeComment with the
 * comment id and the flipped flag: a like value of 1 sends 0, and any other value, such as 0,
 * sends 1.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.viewmodel.CommentViewModel
import kotlinx.coroutines.CoroutineScope

class CommentLikeToggle(
    private val episode: EpisodeComment,
    private val comment: EpComment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CommentViewModel.likeComment(
            comment.id,
            if (comment.like == 1) 0 else 1
        )
    }
}
