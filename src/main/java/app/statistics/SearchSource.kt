/*
 * Enum of five search-origin constants with no behavior attached.
 */
package app.statistics

enum class SearchSource {
    INPUT, HISTORY, HOT, HINT, OUTSIDE
}
