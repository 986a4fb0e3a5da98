/*
 * Collects the detail view model's send state and passes each sent comment to one submit handler,
 * created once per collection.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDetail
import kotlinx.coroutines.CoroutineScope

class EpisodeCommentDetailSubmitCollector(
    private val detail: EpisodeCommentDetail
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val handler = EpisodeCommentDetailSubmitHandler(detail)
        // Null states are skipped, so the handler only ever gets a comment.
        detail.viewModel.detailSendState.collect { if (it != null) handler(it) }
    }
}
