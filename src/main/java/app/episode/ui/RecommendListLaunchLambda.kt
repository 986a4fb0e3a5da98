/*
 * Starts a coroutine in the fragment's lifecycle scope that saves adult mode as off, with errors
 * sent to the shared handler; the coroutine is cancelled when the lifecycle is destroyed.
 */
package app.episode.ui

import androidx.lifecycle.lifecycleScope
import app.concurrent.AppDispatchers
import app.ui2.AdultModeManager
import com.selrevik.video.fragment.home.RecommendListFragment
import kotlinx.coroutines.launch

class RecommendListLaunchLambda(private val fragment: RecommendListFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(AppDispatchers.errorHandler) {
            AdultModeManager.saveAdultMode(false)
        }
    }
}
