/*
 * Three window size classes; their declared order sets each one's ordinal.
 */
package app.ui2

enum class WindowSizeClass {
    COMPACT, MEDIUM, EXPANDED
}
