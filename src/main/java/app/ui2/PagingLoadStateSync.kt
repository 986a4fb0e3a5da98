/*
 * Merges Paging's source and mediator load states into one state per load type, with a
 * RemoteLoadState recording how far a remote load has got. resolveStates depends only on its
 * arguments; the six fields hold the last results, so the same instance must see every update, in
 * order, for the tracking to carry over.
 */
package app.ui2

import androidx.paging.LoadState

class PagingLoadStateSync {
    var refreshLoadState: LoadState = LoadState.NotLoading(false)
    var prependLoadState: LoadState = LoadState.NotLoading(false)
    var appendLoadState: LoadState = LoadState.NotLoading(false)
    /**
     * All three start at NOT_LOADING, so the first update with a mediator takes the NOT_LOADING
     * branch.
     */
    var refreshRemoteState = RemoteLoadState.NOT_LOADING
    var prependRemoteState = RemoteLoadState.NOT_LOADING
    var appendRemoteState = RemoteLoadState.NOT_LOADING

    companion object {
        fun resolveStates(
            sourceRefreshState: LoadState, sourceState: LoadState, mediatorState: LoadState?,
            remoteState: RemoteLoadState
        ): Pair<LoadState, RemoteLoadState> = if (mediatorState == null) {
            // Without a mediator the source state passes through and tracking resets.
            sourceState to RemoteLoadState.NOT_LOADING
        } else when (remoteState) {
            RemoteLoadState.NOT_LOADING -> when (mediatorState) {
                is LoadState.Loading -> LoadState.Loading to RemoteLoadState.REMOTE_STARTED
                is LoadState.Error -> mediatorState to RemoteLoadState.REMOTE_ERROR
                is LoadState.NotLoading -> LoadState.NotLoading(mediatorState.endOfPaginationReached) to RemoteLoadState.NOT_LOADING
            }
            // While the remote load runs, the merged state stays Loading; a mediator error wins,
            // and a loading source refresh moves tracking to SOURCE_LOADING.
            RemoteLoadState.REMOTE_STARTED -> when {
                mediatorState is LoadState.Error -> mediatorState to RemoteLoadState.REMOTE_ERROR
                sourceRefreshState is LoadState.Loading -> LoadState.Loading to RemoteLoadState.SOURCE_LOADING
                else -> LoadState.Loading to RemoteLoadState.REMOTE_STARTED
            }
            // After an error, any non-error mediator state counts as a restarted remote load.
            RemoteLoadState.REMOTE_ERROR -> when (mediatorState) {
                is LoadState.Error -> mediatorState to RemoteLoadState.REMOTE_ERROR
                else -> LoadState.Loading to RemoteLoadState.REMOTE_STARTED
            }
            // A source error is checked before a mediator error. The merged state only leaves
            // Loading once the source refresh is NotLoading, taking endOfPaginationReached from
            // the mediator: mediator NotLoading(true) with source NotLoading yields
            // NotLoading(true) and NOT_LOADING.
            RemoteLoadState.SOURCE_LOADING -> when {
                sourceRefreshState is LoadState.Error -> sourceRefreshState to RemoteLoadState.SOURCE_ERROR
                mediatorState is LoadState.Error -> mediatorState to RemoteLoadState.REMOTE_ERROR
                sourceRefreshState is LoadState.NotLoading ->
                    LoadState.NotLoading(mediatorState.endOfPaginationReached) to RemoteLoadState.NOT_LOADING
                else -> LoadState.Loading to RemoteLoadState.SOURCE_LOADING
            }
            // A source error is kept until the source refresh changes; the new source state then
            // passes through and tracking returns to SOURCE_LOADING.
            RemoteLoadState.SOURCE_ERROR -> when (sourceRefreshState) {
                is LoadState.Error -> sourceRefreshState to RemoteLoadState.SOURCE_ERROR
                else -> sourceRefreshState to RemoteLoadState.SOURCE_LOADING
            }
        }
    }
}
