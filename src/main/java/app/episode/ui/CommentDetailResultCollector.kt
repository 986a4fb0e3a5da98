/*
 * Turns comment update results from the view model into on-screen feedback. collectResults feeds
 * the updateResult flow into the nested notifier. The notifier toasts a failure and puts the sent
 * text back into the input, or toasts a success and rebinds the header.
 */
package app.episode.ui

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R
import app.ui2.brToNewline
import app.ui2.ToastUtils
import app.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CommentDetailResultCollector(private val detail: EpisodeCommentDetail) {
    
    /**
     * Suspends while the flow is active, and collectLatest cancels an unfinished emit once a newer
     * result arrives.
     */
    suspend fun collectResults(scope: CoroutineScope) {
        val comments = detail.viewModel.updateResult
        val notifier = CommentUpdateResultNotifier(detail)
        comments.collectLatest { notifier.emit(it) }
    }
    
    class CommentUpdateResultNotifier(
        private val detail: EpisodeCommentDetail
    ) {
        
        suspend fun emit(value: Pair<Pair<String, EpComment>, BaseResponse>) {
            // Results that arrive while input is unavailable are dropped with no toast.
            if (!detail.isInputAvailable) return
            // sent pairs the submitted text with the comment it edits.
            val (sent, response) = value
            if (!response.isSucceed) {
                // An empty server message falls back to the generic failure string.
                val errorMsg = if (StringUtils.isNotEmpty(response.msg)) {
                    response.msg
                } else {
                    detail.getString(R.string.failed_to_update_comment)
                }
                ToastUtils.showToastMessage(errorMsg, false)
                // Put the original text back into the input after a failed update
                sent.first.let { msg ->
                    msg.brToNewline().toString().also { detail.binding.commentInput.setText(it) }
                }
            } else {
                ToastUtils.showSuccessToast(R.string.success_to_update_comment)
                // Only a success for the comment now shown in the header rebinds it.
                if (sent.second == detail.viewModel.getDetailComment()) {
                    detail.viewModel.getDetailComment()?.let { detail.bindHeader(it) }
                }
            }
        }
    }
}
