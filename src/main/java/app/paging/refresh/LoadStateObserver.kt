/*
 * Collects the fragment's paging adapter load states, keeps the latest on the fragment, shows the
 * swipe spinner only during a mediator refresh, and then recomputes the page state from those
 * states.
 */
package app.paging.refresh

import android.os.Parcelable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.FSRefreshListBaseFragment
import com.selrevik.video.view.adapter.BasePagingAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun FSRefreshListBaseFragment<*, *, *, *, *>.observeLoadStates() {
    pagingAdapter.loadStateFlow.collectLatest { states ->
        this@observeLoadStates.loadStates = states

        // The spinner is on only when the mediator refresh is Loading; with no mediator the check
        // is false, so the spinner is turned off.
        findRefreshLayout()?.let { swipe ->
            swipe.isRefreshing = states.mediator?.refresh is LoadState.Loading
        }

        FSRefreshListBaseFragment.updatePageState(this@observeLoadStates, states)
    }
}
