/*
 * Passes each count to a new CommentDetailAdapterRefresher built for the same detail fragment.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDetail

class EpisodeCommentDetailCountLambda(private val detail: EpisodeCommentDetail) : (Int) -> Unit {
    override fun invoke(count: Int) {
        CommentDetailAdapterRefresher(detail)(count)
    }
}
