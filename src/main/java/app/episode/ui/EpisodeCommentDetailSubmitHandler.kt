package app.episode.ui

import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail

class EpisodeCommentDetailSubmitHandler(private val detail: EpisodeCommentDetail) : suspend (EpComment) -> Unit {
    override suspend fun invoke(info: EpComment) {
        // invoked from EpisodeCommentDetailSubmitCollector
        val mscrollview: Any? = EpisodeCommentDetail.commentViewModel(detail).commentDetailState.value
        // A null state counts as -1, so the input height is reset to 0 unless the state is 3. A
        // non-Int state throws here.
        if (!((mscrollview ?: -1) as Int == 3)) {
            EpisodeCommentDetail.applyInputHeight(detail, 0)
        }
        // Loads comments for the sent comment before the input is hidden and the reference
        // cleared.
        EpisodeCommentDetail.loadCommentsIfVisible(detail, info)
        detail.hideInput()
        EpisodeCommentDetail.commentViewModel(detail).referenceDetailComment.value = null
        EpisodeCommentDetail.commentViewModel(detail).clearUpdatingComment()
    }
}
