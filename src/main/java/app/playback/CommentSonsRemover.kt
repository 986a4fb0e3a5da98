/*
 * Filters replies by blocked users out of a comment and reports whether the comment itself stays.
 * For each blocked user the sons list is pruned in place, and the pruned count is subtracted from
 * sonCount. The shared changed flag is raised whenever something was removed.
 */
package app.playback

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.viewmodel.CommentViewModel
import kotlin.jvm.internal.Ref

class CommentSonsRemover(
    private val model: CommentViewModel, private val changed: Ref.BooleanRef
) {
    suspend fun remove(comment: EpComment): Boolean {
        for (blockedUser in model.blockedUsers) {
            val removeSize = Ref.IntRef()
            (comment.sons as? MutableList<EpComment>)?.removeIf(
                UserSonMatcher(blockedUser, removeSize)
            )
            if (removeSize.element > 0) {
                // The value is clamped so sonCount never drops below zero.
                comment.sonCount = (comment.sonCount - removeSize.element).coerceAtLeast(0)
                changed.element = true
            }
        }
        // False means the comment's own author is blocked.
        return !model.blockedUsers.contains(comment.user)
    }

    private class UserSonMatcher(
        private val user: User?, private val removeSize: Ref.IntRef
    ) : (EpComment) -> Boolean {
        override fun invoke(son: EpComment): Boolean =
            (user == son.user).also {
                if (it) removeSize.element++
            }
    }
}
