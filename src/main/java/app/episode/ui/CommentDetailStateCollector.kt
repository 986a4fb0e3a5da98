/*
 * Turns delete-comment results from the detail page's view model into user feedback. A result is
 * ignored unless input is available. A success shows a toast and removes the view model's current
 * detail comment from the page, while a failure shows the response message or a fallback string.
 */
package app.episode.ui

import app.ui2.ToastUtils
import app.util.StringUtils
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R

internal object CommentDetailStateCollector {
    /** Shows success or error feedback for comment delete requests. */
    suspend fun collectDeleteResults(detail: EpisodeCommentDetail) {
        detail.viewModel.selectedSendResult.collect { (_, deleteResponse) ->
            if (!detail.isInputAvailable) {
                return@collect
            }

            if (deleteResponse.isSucceed) {
                ToastUtils.showSuccessToast(R.string.delete_comment_success)
                // A null detail comment still shows the success toast but removes nothing.
                val removedComment = detail.viewModel.getDetailComment()
                if (removedComment != null) {
                    detail.removeComment(removedComment)
                }
                return@collect
            }

            ToastUtils.showToastMessage(
                if (StringUtils.isNotEmpty(deleteResponse.msg)) {
                    deleteResponse.msg
                } else {
                    detail.getString(R.string.failed_to_delete_comment)
                },
                false,
            )
        }
    }

}
