/*
 * Predicate deciding whether a PlaybackRequest is accepted; true keeps it.
 */
package player

interface ItemFilter {
    fun accept(response: PlaybackRequest): Boolean
}
