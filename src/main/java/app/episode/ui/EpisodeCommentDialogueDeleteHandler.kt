/*
 * Reports the result of a comment deletion as a toast, using the response's success flag and
 * message; the first element of the pair is not read.
 */
package app.episode.ui

import app.ui2.ToastUtils
import app.util.StringUtils
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.ol.R
import kotlin.Pair

class EpisodeCommentDialogueDeleteHandler(private val dialogue: EpisodeCommentDialogue) : suspend (Pair<*, BaseResponse>) -> Unit {
    // invoked from EpisodeCommentDialogueDeleteCollector

    override suspend fun invoke(response: Pair<*, BaseResponse>) {
        // Results that arrive while the dialogue is not active are dropped, and no toast is shown.
        if (!dialogue.isCommentDialogueActive()) return
        if (!response.second.isSucceed) {
            val msg: String? = response.second.msg
            var msgValue: String? = msg

            // A null or empty server message is replaced with the failed_to_delete_comment string.
            if (!StringUtils.isNotEmpty(msg)) {
                msgValue = dialogue.getString(R.string.failed_to_delete_comment)
            }
            ToastUtils.showToastMessage(msgValue ?: "", false)
            return
        }
        ToastUtils.showSuccessToast(R.string.delete_comment_success)
    }
}
