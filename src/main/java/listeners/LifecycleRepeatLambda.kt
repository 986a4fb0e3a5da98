/*
 * Suspending function object built on repeatOnLifecycle. Each time the activity reaches the given
 * state, it runs VideoViewInitLambda in a new scope, and that scope is cancelled when the activity
 * drops below the state.
 */
package listeners

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.PlayerLogicView
import kotlinx.coroutines.CoroutineScope

class LifecycleRepeatLambda(
    private val activity: FragmentActivity,
    private val state: Lifecycle.State,
    private val view: PlayerLogicView
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.repeatOnLifecycle(state) {
            VideoViewInitLambda(view)(this)
        }
    }
}
