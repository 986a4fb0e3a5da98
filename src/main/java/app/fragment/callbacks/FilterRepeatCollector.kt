/*
 * Reapplies the current filter response to the filter header whenever the view lifecycle reaches
 * minState: invoke hands FilterConditionHandler to repeatOnLifecycle, which starts it each time
 * the lifecycle enters minState and cancels it when the lifecycle drops below.
 */
package app.fragment.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.fragment.FilterFragment
import kotlinx.coroutines.CoroutineScope

// Applies the filter condition response each time the view lifecycle reaches minState
internal class FilterRepeatCollector(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val filterFragment: FilterFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the view lifecycle is destroyed, so the launching coroutine stays busy
        // until then.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minState, FilterConditionHandler(filterFragment))
    }

    private class FilterConditionHandler(private val filterFragment: FilterFragment) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val fragment = filterFragment
            // Only the current value is read, once per start; a null response leaves the header
            // unchanged.
            val response = fragment.viewModel.filterResponse.value
            if (response != null) {
                val changed = FilterFragment.updateChannels(fragment, response)
                if (changed) {
                    fragment.findRefreshLayout()?.isRefreshing = true
                }
                fragment.filterHeader?.categoryViews?.get(0)?.visibility =
                    View.GONE
                // After the first category view is hidden, a group built from visibleChannels is
                // added at index 0.
                fragment.filterHeader?.addOptionGroup(
                    0,
                    fragment.buildChannelHeaders(fragment.visibleChannels),
                )
            }
        }
    }
}
