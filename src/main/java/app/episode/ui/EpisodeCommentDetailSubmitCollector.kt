package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDetail
import gd.e0_2
import jd.h_2

class EpisodeCommentDetailSubmitCollector(
    private val detail: EpisodeCommentDetail
) : suspend (e0_2) -> Unit {
    override suspend fun invoke(scope: e0_2) {
        // Pairs detailSendState with a handler that resets this detail fragment's input.
        h_2.c(EpisodeCommentDetail.commentViewModel(detail).detailSendState, EpisodeCommentDetailSubmitHandler(detail))
    }
}
