/*
 * Collects the comment sheet state stream only while the activity is at least minState, handing
 * each value to a CommentPopupCollector. Leaving that state cancels collection, and re-entering it
 * starts fresh collectors.
 */
package listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.MainActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * 在 minState 状态下收集评论状态流
 */
class CommentLifecycleRepeater(private val activity: MainActivity, private val minState: Lifecycle.State) {
    suspend fun run() {
        activity.repeatOnLifecycle(minState) {
            CommentFlowCollector(activity).run()
        }
    }

    private class CommentFlowCollector(private val activity: MainActivity) {
        suspend fun run() {
            // collectLatest cancels an unfinished emit once a newer sheet state arrives.
            activity.commentViewModel.commentDetailStateStream.collectLatest(
                CommentPopupCollector(activity)::emit
            )
        }
    }
}
