package state

/**
 * What a page shows: nothing yet, the loading panel, its content, the empty panel, the error
 * panel, or the empty panel offering a reload.
 */
enum class ContentState {
    NONE,
    LOADING,
    CONTENT,
    EMPTY,
    ERROR,
    RELOAD,
}
