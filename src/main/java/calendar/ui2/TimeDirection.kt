package calendar.ui2

/**
 * The available time directions for calculating dates relatively in the
 * calendar.
 */
enum class TimeDirection {
    PAST,
    FUTURE
}
