package app.ui2

/**
 * Phases of a remote load as tracked by PagingLoadStateSync.resolveStates.
 */
enum class RemoteLoadState {
    NOT_LOADING, REMOTE_STARTED, REMOTE_ERROR, SOURCE_LOADING, SOURCE_ERROR;
}
