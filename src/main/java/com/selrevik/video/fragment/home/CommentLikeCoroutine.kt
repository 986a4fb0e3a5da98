/*
 * Toggles the like on a comment message, and clears the caller's sendLike flag when the user is
 * not logged in or wrote the comment.
 */
package com.selrevik.video.fragment.home

import app.prefs.SessionPref
import app.ui2.ToastUtils
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.CommentViewModel
import kotlin.jvm.internal.Ref

suspend fun MessageFragment.commentLikeCoroutine(message: Message, sendLike: Ref.BooleanRef) {
    // Only type 1 messages are handled, and any other type returns with sendLike untouched.
    if (message.msgType != 1) return
    val mainActivity = requireActivity() as MainActivity

    if (mainActivity.ensureLoggedIn()) {
        if (message.user?.userId == SessionPref.userId) {
            ToastUtils.showToastMessage(getString(R.string.can_not_like_my_comment), false)
            sendLike.element = false
            return
        }
        val comment = (message.message as CommentMessage).comment!!
        // Sends 1 unless the comment is already liked (like == 1), in which case it sends 0.
        CommentViewModel.likeComment(comment.id, if (comment.like != 1) 1 else 0)
    } else {
        sendLike.element = false
    }
}
