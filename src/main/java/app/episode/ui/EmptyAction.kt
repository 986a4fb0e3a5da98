/*
 * No-op callback, used as Cancel on the detail options sheet.
 */
package app.episode.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
