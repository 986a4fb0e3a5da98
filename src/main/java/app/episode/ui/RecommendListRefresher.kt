/*
 * Each call launches UserStateRefresher.refresh in the fragment's lifecycle scope, so it is
 * cancelled when that lifecycle is destroyed, and AppDispatchers.errorHandler joins the coroutine
 * context.
 */
package app.episode.ui

import androidx.lifecycle.lifecycleScope
import app.concurrent.AppDispatchers
import com.selrevik.video.fragment.home.RecommendListFragment
import kotlinx.coroutines.launch

class RecommendListRefresher(private val fragment: RecommendListFragment) : Function0<Unit> {
    
    override fun invoke() {
        fragment.lifecycleScope.launch(AppDispatchers.errorHandler) {
            UserStateRefresher().refresh()
        }
    }
}
