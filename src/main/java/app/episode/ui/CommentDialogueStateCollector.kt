/*
 * Turns comment-update results from the dialogue's view model into feedback. Each result pairs
 * what was sent with the response, and results arriving while the dialogue is inactive are
 * dropped. A success only shows a toast, while a failure shows the response message or a fallback
 * and then puts the sent text back into the input.
 */
package app.episode.ui

import app.ui2.ToastUtils
import app.ui2.brToNewline
import app.util.StringUtils
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.ol.R

internal object CommentDialogueStateCollector {
    /** Shows success or error feedback and restores the comment text on failure. */
    suspend fun collectUpdateResults(dialogue: EpisodeCommentDialogue) {
        dialogue.viewModel.updateResult.collect { (sent, response) ->
            if (!dialogue.isCommentDialogueActive()) {
                return@collect
            }

            if (response.isSucceed) {
                ToastUtils.showSuccessToast(R.string.success_to_update_comment)
                return@collect
            }

            ToastUtils.showToastMessage(
                if (StringUtils.isNotEmpty(response.msg)) {
                    response.msg
                } else {
                    dialogue.getString(R.string.failed_to_update_comment)
                },
                false,
            )
            sent.first.let {
                dialogue.binding.commentInput.setText(it.brToNewline().toString())
            }
        }
    }
}
