/*
 * If the detail's input is available, it reports the view as active; otherwise only value 5
 * reports a state change, and null does nothing.
 */
package app.episode.ui

import app.statistics.CommentViewHelper
import com.selrevik.video.fragment.home.EpisodeCommentDetail

class EpisodeCommentDetailStateLambda(private val detail: EpisodeCommentDetail) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        if (detail.isInputAvailable) {
            CommentViewHelper.notifyActive(detail)
        } else if (value == 5) {
            CommentViewHelper.notifyStateChanged(detail)
        }
    }
}
