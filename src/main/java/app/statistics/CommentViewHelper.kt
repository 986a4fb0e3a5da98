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
}
