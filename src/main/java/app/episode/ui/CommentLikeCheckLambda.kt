/*
 * Checks a like tap in the comment detail screen. It returns false without liking when the login
 * check fails or the comment is the user's own; otherwise it starts the like toggle and returns
 * true.
 */
package app.episode.ui

import androidx.lifecycle.lifecycleScope
import app.prefs.SessionPref
import app.ui2.ToastUtils
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.ol.R
import kotlinx.coroutines.launch

class CommentLikeCheckLambda(private val thiz: EpisodeCommentDetail): (EpComment) -> Boolean {
    override fun invoke(item: EpComment): Boolean {
        if (!(thiz.requireActivity() as MainActivity).ensureLoggedIn()) {
            return false
        }

        // Own comments are matched by comparing the author's userId with SessionPref.userId, and
        // they get a toast instead of a like.
        if (item.user?.userId == SessionPref.userId) {
            val message = thiz.getString(R.string.can_not_like_my_comment)
            ToastUtils.showToastMessage(message, false)
            return false
        } else {
            // The request runs in the fragment's lifecycle scope, so true is returned before it
            // finishes.
            thiz.lifecycleScope.launch {
                CommentViewModel.likeComment(item.id, if (item.like == 1) 0 else 1)
            }
        }
        return true
    }
}
