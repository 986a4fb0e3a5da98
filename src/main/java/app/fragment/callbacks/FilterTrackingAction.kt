/*
 * Zero-argument action that launches a tracking-enable coroutine in the filter fragment's
 * lifecycle scope, so the work ends with that lifecycle.
 */
package app.fragment.callbacks

import androidx.lifecycle.lifecycleScope
import app.concurrent.AppDispatchers
import com.selrevik.video.fragment.FilterFragment
import kotlinx.coroutines.launch

/**
 * Launches [EnableTrackingCoroutine] in the fragment's lifecycle scope.
 */
class FilterTrackingAction(
    private val fragment: FilterFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(AppDispatchers.errorHandler, block = EnableTrackingCoroutine())
    }
}
