/*
 * No-op callback, used as Cancel on the dialogue options sheet.
 */
package app.episode.ui

internal object EmptyCancelAction : () -> Unit {
    override fun invoke() = Unit
}
