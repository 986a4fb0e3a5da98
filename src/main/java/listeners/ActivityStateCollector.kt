package listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.activity.MainActivity
import app.ui2.ConfigRepository
import kotlinx.coroutines.flow.collectLatest

/**
 * 收集 configFlow，值为 true 时在 RESUMED 状态下调用 showPopupAd
 */
class ActivityStateCollector(private val activity: MainActivity) {
    suspend fun collect() {
        // collectLatest cancels a running emit on each new value, and with it the repeat that emit
        // runs, so only the latest true shows pop-ups.
        ConfigRepository.configFlow.collectLatest(VisibilityCollector(activity)::emit)
    }

    private class VisibilityCollector(private val activity: MainActivity) {
        suspend fun emit(value: Boolean) {
            if (value.not()) return

            val minState = Lifecycle.State.RESUMED
            require(minState != Lifecycle.State.INITIALIZED && minState != Lifecycle.State.DESTROYED) {
                "minState must be between INITIALIZED and DESTROYED"
            }
            // Runs showPopupAd on every return to RESUMED, until the next value or the activity's
            // destruction.
            activity.repeatOnLifecycle(minState) {
                activity.showPopupAd()
            }
        }
    }
}
