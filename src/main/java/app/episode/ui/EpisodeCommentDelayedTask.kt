/*
 * When run in a coroutine, schedules the comment's keyboard helper runnable on the input view 100
 * ms later.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeComment
import kotlinx.coroutines.CoroutineScope

class EpisodeCommentDelayedTask(private val comment: EpisodeComment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        comment.binding.commentInput.postDelayed(comment.keyboardHelperRunnable, 100L)
    }
}
