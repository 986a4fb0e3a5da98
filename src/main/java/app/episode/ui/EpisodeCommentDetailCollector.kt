package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDetail
import gd.e0_2
import jd.h_2

class EpisodeCommentDetailCollector(
    private val detail: EpisodeCommentDetail
) : suspend (e0_2) -> Unit {
    /**
     * Passes likeAction and a loader bound to this detail fragment to h_2.c.
     */
    override suspend fun invoke(scope: e0_2) {
        h_2.c(EpisodeCommentDetail.commentViewModel(detail).likeAction, EpisodeCommentDetailLoader(detail))
    }
}
