package app.episode.ui

import app.ui2.ToastUtils
import app.util.StringUtils
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R

/**
 * The comment detail's send results (detailSendResult), as DetailLifecycleCollector launches them:
 * a reply that the server created is kept on top of the detail's list and the reply target is
 * cleared; a failure shows the server's message or the generic one. Results that arrive while the
 * detail is not the shown page are left to the page that sent them.
 */
suspend fun AdDownloadCallback(detail: EpisodeCommentDetail) {
    detail.viewModel.detailSendResult.collect { (reference, response) ->
        if (!detail.isInputAvailable) {
            return@collect
        }
        if (!response.isSucceed) {
            ToastUtils.showToastMessage(
                if (StringUtils.isNotEmpty(response.msg)) response.msg
                else detail.getString(R.string.failed_to_send_comment),
                false,
            )
            return@collect
        }
        response.entity?.also {
            detail.viewModel.rootComments.add(it)
            detail.viewModel.refreshTrigger.value = detail.viewModel.rootComments.size
        }
        if (reference != null && reference == detail.viewModel.referenceDetailComment.value) {
            detail.viewModel.referenceDetailComment.value = null
        }
        ToastUtils.showSuccessToast(R.string.success_to_send_comment)
    }
}
