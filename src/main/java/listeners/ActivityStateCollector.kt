package listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.MainActivity
import app.ui2.ConfigRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 收集 configFlow，值为 true 时在 RESUMED 状态下调用 showPopupAd
 */
class ActivityStateCollector(private val activity: MainActivity) {
    suspend fun collect() {
        // collectLatest cancels a running emit on each new value; since emit only launches a job,
        // jobs already started keep running.
        ConfigRepository.configFlow.collectLatest(VisibilityCollector(activity)::emit)
    }

    private class VisibilityCollector(private val activity: MainActivity) {
        suspend fun emit(value: Boolean) {
            if (value.not()) return

            val minState = Lifecycle.State.RESUMED
            require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
                "minState must be between INITIALIZED and DESTROYED"
            }
            activity.lifecycleScope.launch {
                // Runs showPopupAd on every return to RESUMED; cancelled when the activity leaves
                // it.
                activity.repeatOnLifecycle(minState) {
                    activity.showPopupAd()
                }
            }
        }
    }
}
