/*
 * Suspending action that sends the opposite like state for a comment to the view model: a current
 * like of 1 sends 0, and any other value sends 1.
 */
package com.selrevik.video.fragment

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.viewmodel.CommentViewModel

class ToggleLikeCoroutine(val story: UserStory, val comment: EpComment) {
    suspend operator fun invoke() {
        // toggle the like state of the comment
        CommentViewModel.likeComment(
                comment.id,
                if (comment.like == 1) 0 else 1
            )
    }
}
