/*
 * While the view lifecycle is at or above the given state, collects the dialogue view model's send
 * results and starts four more collector coroutines; all of them are cancelled when the lifecycle
 * drops below that state and restarted when it returns.
 */
package app.episode.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui2.ToastUtils
import app.util.StringUtils
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.ol.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

suspend fun Fragment.DialogueLifecycleCollector(
    state: Lifecycle.State,
    dialogue: EpisodeCommentDialogue
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
    with(dialogue.viewModel) {
        dialogueSendResult.onEach {
            // Results that arrive while the dialogue is not active are dropped, with no toast and
            // no state change.
            if (!dialogue.isCommentDialogueActive()) {
                return@onEach
            }
            if (!it.second.isSucceed) {
                // A failed send shows the result's own message if it is non-empty, otherwise the
                // stock failure string, and returns before commentSent is set.
                val toastMsg = if (StringUtils.isNotEmpty(it.second.msg)) it.second.msg else {
                    dialogue.getString(R.string.failed_to_send_comment)
                }
                ToastUtils.showToastMessage(toastMsg, false)
                return@onEach
            }
            dialogue.commentSent.value = true
            ToastUtils.showSuccessToast(R.string.success_to_send_comment)
        }.launchIn(this@repeatOnLifecycle)
        launch { EpisodeCommentDialogueResetCollector(dialogue)(this) }
        launch { EpisodeCommentDialogueDeleteCollector(dialogue)(this) }
        launch { CommentDialogueStateCollector.collectUpdateResults(dialogue) }
        launch { CommentDialogueIdCollector.collectIds(dialogue) }
    }
}
