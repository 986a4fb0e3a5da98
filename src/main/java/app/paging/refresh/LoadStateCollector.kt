/*
 * Filters values before passing them to the wrapped collector: a value goes through when either of
 * its two flags is set, or when refresh is idle while the fragment's refresh layout is refreshing
 * or missing.
 */
package app.paging.refresh

import androidx.paging.LoadState
import androidx.paging.LoadStates
import com.selrevik.video.FSRefreshListBaseFragment
import kotlinx.coroutines.flow.FlowCollector

class LoadStateCollector<T : Any>(val collector: FlowCollector<T>, val fragment: FSRefreshListBaseFragment<*, *, *, *, *>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val pair = value as Pair<LoadStates, Pair<Boolean, Boolean>>
        // A missing refresh layout counts as refreshing
        val shouldEmit = when (pair.first.refresh) {
            is LoadState.NotLoading -> (fragment.findRefreshLayout()?.isRefreshing ?: true) ||
                    pair.second.first || pair.second.second

            else -> pair.second.first || pair.second.second
        }
        // A value that fails the test is not emitted.
        if (shouldEmit) collector.emit(value)
    }
}
