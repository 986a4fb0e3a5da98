/*
 * Each likeAction value triggers a reload of the detail comment and a rebind of the header; the
 * emitted Int is ignored.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDetail

class EpisodeCommentDetailLoader(private val detail: EpisodeCommentDetail) : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        // invoked from EpisodeCommentDetailCollector
        val comment = detail.viewModel.getDetailComment()
        // With no detail comment, the header keeps its current content.
        if (comment != null) {
            detail.bindHeader(comment)
        }
    }
}
