/*
 * Ignores the comment it receives, even null, and only asks the detail fragment to refresh its
 * input hint.
 */
package app.episode.ui

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail

class EpisodeCommentDetailRefreshLambda(private val detail: EpisodeCommentDetail) : (EpComment?) -> Unit {
    override fun invoke(comment: EpComment?) {
        detail.updateHint()
    }
}
