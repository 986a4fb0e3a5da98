/*
 * Turns each CombinedLoadStates update into plain LoadStates by running resolveStates for refresh,
 * prepend and append in turn, writing each result back into the shared sync object. The remote
 * states carry over between calls, so the collector must see every update of a stream in order.
 */
package app.ui2

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates

class PagingLoadStatesCollector(private val syncRemoteState: PagingLoadStateSync) {
    fun collect(combinedLoadStates: CombinedLoadStates): LoadStates {
        // For refresh the source refresh fills both source arguments; prepend and append also pass
        // it, so their tracking follows the source refresh.
        val (refresh, refreshRemote) = PagingLoadStateSync.resolveStates(
            combinedLoadStates.source.refresh,
            combinedLoadStates.source.refresh,
            combinedLoadStates.mediator?.refresh,
            syncRemoteState.refreshRemoteState)
        syncRemoteState.refreshLoadState = refresh
        syncRemoteState.refreshRemoteState = refreshRemote

        val (prepend, prependRemote) = PagingLoadStateSync.resolveStates(
            combinedLoadStates.source.refresh,
            combinedLoadStates.source.prepend,
            combinedLoadStates.mediator?.prepend,
            syncRemoteState.prependRemoteState)
        syncRemoteState.prependLoadState = prepend
        syncRemoteState.prependRemoteState = prependRemote

        val (append, appendRemote) = PagingLoadStateSync.resolveStates(
            combinedLoadStates.source.refresh,
            combinedLoadStates.source.append,
            combinedLoadStates.mediator?.append,
            syncRemoteState.appendRemoteState)
        syncRemoteState.appendLoadState = append
        syncRemoteState.appendRemoteState = appendRemote

        // Built from the fields just written, so it holds the three values resolved above.
        return LoadStates(syncRemoteState.refreshLoadState, syncRemoteState.prependLoadState, syncRemoteState.appendLoadState)
    }
}
