/*
 * Handles a like on a comment in the comment dialogue. It returns true and starts the like
 * coroutine in the dialogue's lifecycle scope only when ensureLoggedIn succeeds and the comment is
 * not the user's own. Otherwise it returns false, and a toast is shown when the comment is the
 * user's own.
 */
package app.episode.ui

import androidx.lifecycle.lifecycleScope
import app.prefs.SessionPref
import app.ui2.ToastUtils
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.ol.R
import kotlinx.coroutines.launch

internal class CommentLikeAction(
    private val dialogue: EpisodeCommentDialogue,
) : (EpComment) -> Boolean {
    override fun invoke(comment: EpComment): Boolean {
        return if ((dialogue.requireActivity() as MainActivity).ensureLoggedIn()) {
            // A comment with no user counts as someone else's, so it can be liked.
            if (comment.user == null || SessionPref.getUserId() != comment.user!!.userId) {
                dialogue.lifecycleScope.launch {
                    CommentDialogueLikeCoroutine(dialogue, comment)()
                }
                true
            } else {
                ToastUtils.showToastMessage(dialogue.getString(R.string.can_not_like_my_comment), false)
                false
            }
        } else {
            false
        }
    }
}
