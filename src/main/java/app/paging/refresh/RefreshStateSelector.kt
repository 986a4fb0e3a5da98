package app.paging.refresh

import androidx.paging.LoadState
import androidx.paging.LoadStates

/**
 * Stateless, so one shared object serves every observer.
 */
object RefreshStateSelector : (LoadStates) -> LoadState {

    /**
     * Projects the incoming [LoadStates] to its `refresh` field, so that only refresh
     * changes pass `distinctUntilChangedBy`.
     */
    override fun invoke(states: LoadStates): LoadState = states.refresh
}
