/*
 * Collects the dialogue's send state and passes each non-null sent comment to a resetter that
 * restores the dialogue's input.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import kotlinx.coroutines.CoroutineScope

class EpisodeCommentDialogueResetCollector(private val dialogue: EpisodeCommentDialogue) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resetter = EpisodeCommentDialogueResetter(dialogue)
        dialogue.viewModel.dialogueSendState.collect { if (it != null) resetter(it) }
    }
}
