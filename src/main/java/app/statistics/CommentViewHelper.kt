package app.statistics

/**
 * Page statistics of the pages under the player: the page is left when the player opens in
 * portrait over it, and viewed again when the player leaves portrait.
 */
object CommentViewHelper {

    fun onPortraitEntered(source: EventSource) {
        if (source.isReady) Statistics.logEvent("page_leave", source.params)
    }

    fun onPortraitLeft(source: EventSource) {
        if (source.isReady) Statistics.logEvent("page_view", source.params)
    }

    fun onPortrait(source: EventSource) = onPortraitEntered(source)

    fun onLeavePortrait(source: EventSource) = onPortraitLeft(source)

    /** A page of the comment sheet became the shown one (comment detail or dialogue). */
    fun notifyActive(source: EventSource) = onPortraitLeft(source)

    /** The comment sheet was hidden while one of its pages was not the shown one. */
    fun notifyStateChanged(source: EventSource) = onPortraitEntered(source)

    fun reportVisible(source: EventSource) = notifyActive(source)

    fun reportHidden(source: EventSource) = notifyStateChanged(source)
}
