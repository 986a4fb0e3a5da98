package calendar.ui2

/** The available selection modes for selecting dates in the calendar. */
enum class SelectionMode {

    /** Select a single date in your calendar. */
    DATE,

    /** Select multiple dates in your calendar. */
    DATE_MULTIPLE,

    /** Select a range of dates in your calendar. */
    RANGE
}
