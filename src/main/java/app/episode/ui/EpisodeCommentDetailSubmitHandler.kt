/*
 * After a reply is sent on the detail screen, refreshes the header with it, runs the send click
 * action, and clears the reply target and edited comment.
 */
package app.episode.ui

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail

class EpisodeCommentDetailSubmitHandler(private val detail: EpisodeCommentDetail) : suspend (EpComment) -> Unit {
    override suspend fun invoke(info: EpComment) {
        // invoked from EpisodeCommentDetailSubmitCollector
        val mscrollview: Any? = detail.viewModel.commentDetailState.value
        // A null state counts as -1, so the input height is reset for every state except 3.
        if (!((mscrollview ?: -1) as Int == 3)) {
            detail.setInputHeight(0)
        }
        detail.bindHeader(info)
        detail.sendClickListener.onClick(detail.binding.tvSend)
        detail.viewModel.referenceDetailComment.value = null
        detail.viewModel.clearUpdatingComment()
    }
}
