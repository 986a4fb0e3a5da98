/*
 * Passes every selectedSendResult emission of the dialogue's view model to one delete handler
 * built for this dialogue.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import kotlinx.coroutines.CoroutineScope

class EpisodeCommentDialogueDeleteCollector(
        private  val dialogue: EpisodeCommentDialogue) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // selectedSendResult is collected with a delete handler for this dialogue.
        val mdialogView = dialogue.viewModel.selectedSendResult
        val handler = EpisodeCommentDialogueDeleteHandler(dialogue)
        // Unlike the send-state collectors, no emission is filtered out here.
        mdialogView.collect { handler(it) }
    }
}
