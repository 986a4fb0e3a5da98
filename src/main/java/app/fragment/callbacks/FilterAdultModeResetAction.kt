package app.fragment.callbacks

import androidx.lifecycle.lifecycleScope
import app.concurrent.AppDispatchers
import com.selrevik.video.fragment.FilterFragment
import kotlinx.coroutines.launch

/**
 * Turns adult mode off in the fragment's lifecycle scope.
 */
class FilterAdultModeResetAction(
    private val fragment: FilterFragment,
) : () -> Unit {
    override fun invoke() {
        // Runs in the fragment's lifecycle scope and is cancelled if the fragment is destroyed
        // first.
        fragment.lifecycleScope.launch(AppDispatchers.errorHandler) { resetAdultMode() }
    }
}
