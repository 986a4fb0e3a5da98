package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeCommentDetail
import kotlinx.coroutines.CoroutineScope

class EpisodeCommentDetailCollector(
    private val detail: EpisodeCommentDetail
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collects likeAction with a loader bound to this detail fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val loader = EpisodeCommentDetailLoader(detail)
        detail.viewModel.likeAction.collect { loader(it) }
    }
}
