package app.episode.ui

import app.statistics.CommentViewHelper
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R

internal object CommentDetailIdCollector {
    /** Handles each emitted id depending on whether the detail page is active. */
    suspend fun collectIds(detail: EpisodeCommentDetail) {
        detail.viewModel.commentDetailType.collect { id: Int ->
            if (detail.isInputAvailable) {
                CommentViewHelper.reportVisible(detail)
            } else if (id != R.id.comment_detail) {
                // When the page is inactive, hidden is reported only for ids other than
                // R.id.comment_detail.
                CommentViewHelper.reportHidden(detail)
            }
        }
    }
}
