/*
 * Starts two concurrent child coroutines in the given scope for the same view, one for orientation
 * and one for video view setup, and does not wait for either.
 */
package listeners

import com.selrevik.video.activity.PlayerLogicView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VideoViewInitLambda(private val view: PlayerLogicView) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { PlayerOrientationJob(view).start() }
        scope.launch { InitVideoViewJob(view).start() }
    }
}
