/*
 * Each time the view lifecycle reaches the given state, starts seven independent child coroutines,
 * one per detail collector; repeatOnLifecycle cancels all of them when the lifecycle falls below
 * that state and starts them again on the next return.
 */
package app.episode.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import kotlinx.coroutines.launch

suspend fun Fragment.DetailLifecycleCollector(
    state: Lifecycle.State,
    detail: EpisodeCommentDetail
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
    launch { AdDownloadCallback(detail) }
    launch { EpisodeCommentDetailCollector(detail)(this) }
    launch { EpisodeCommentDetailSubmitCollector(detail)(this) }
    launch { CommentDetailStateCollector.collectDeleteResults(detail) }
    launch { CommentDetailIdCollector.collectIds(detail) }
    launch { CommentDetailUpdateCollector(detail).collectUpdates(this) }
    launch { CommentDetailResultCollector(detail).collectResults(this) }
}
