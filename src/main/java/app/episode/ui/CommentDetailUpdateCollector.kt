/*
 * Reports the outcome of comment updates from the view model. collectUpdates pipes the
 * updateResult flow into the nested handler. On failure the handler toasts the error and restores
 * the sent text, and on success it toasts and rebinds the header.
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

class CommentDetailUpdateCollector(private val detail: EpisodeCommentDetail) {
    
    /**
     * Runs until the flow completes, and collectLatest cancels an emit still in progress when a
     * newer result comes.
     */
    suspend fun collectUpdates(scope: CoroutineScope) {
        val comments = detail.viewModel.updateResult
        val handler = CommentUpdateResultHandler(detail)
        comments.collectLatest { handler.emit(it) }
    }
    
    class CommentUpdateResultHandler(
        private val detail: EpisodeCommentDetail
    ) {
        
        suspend fun emit(pair: Pair<Pair<String, EpComment>, BaseResponse>) {
            // Nothing is shown for results that arrive while input is unavailable.
            if (!detail.isInputAvailable) return
            val (sent, response) = pair
            if (!response.isSucceed) {
                // An empty server message is replaced by the generic failure string.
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
                // The header is rebound only when the edited comment is the one this detail page
                // shows.
                if (sent.second == detail.viewModel.getDetailComment()) {
                    detail.viewModel.getDetailComment()?.let { detail.bindHeader(it) }
                }
            }
        }
    }
}
