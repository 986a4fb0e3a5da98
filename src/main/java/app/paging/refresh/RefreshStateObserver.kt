/*
 * Combines the adapter's load states with the fragment's refresh and retry flags and passes each
 * result to LoadStateCollector. That collector's handler clears both flags. It then scrolls to the
 * top if the refresh flag was set, or otherwise relayouts the list if the retry flag was set.
 */
package app.paging.refresh

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.paging.LoadStates
import androidx.recyclerview.widget.RecyclerView
import app.ui2.PagingLoadStateSync
import app.ui2.PagingLoadStatesCollector
import com.selrevik.video.FSRefreshListBaseFragment
import com.selrevik.video.view.adapter.BasePagingAdapter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.scan

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun FSRefreshListBaseFragment<*, *, *, *, *>.observeRefreshState() {
    val loadStateFlow = pagingAdapter.loadStateFlow
    // Fold the combined load states into plain LoadStates through a shared sync state.
    val sync = PagingLoadStateSync()
    // The scan is seeded with the sync's current refresh, prepend and append states, so that seed
    // comes first. Each later adapter emission is folded through the same sync.
    val mergedStates = loadStateFlow.scan(
        LoadStates(sync.refreshLoadState, sync.prependLoadState, sync.appendLoadState)
    ) { _, states -> PagingLoadStatesCollector(sync).collect(states) }
    val collector = FlowCollector<Pair<LoadStates, Pair<Boolean, Boolean>>> {
        refreshState.value = false
        retryState.value = false
        when {
            // The refresh flag is checked first, so when both flags are true only the scroll
            // happens. Posting defers the work to the view's message queue.
            it.second.first -> recyclerView.post { recyclerView.scrollToPosition(0) }
            it.second.second -> recyclerView.post { recyclerView.requestLayout() }
        }
    }
    // Only changes to the refresh state pass the filter. Changes to either flag still make combine
    // emit again.
    combine(mergedStates.distinctUntilChangedBy(RefreshStateSelector), refreshState, retryState) { states, refreshing, retrying ->
        states to (refreshing to retrying)
    }
        .mapLatest { it }
        .collect(LoadStateCollector(collector, this))
}
