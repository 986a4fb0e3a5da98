package app.episode.ui

/**
 * A function object that forwards each call to the wrapped callback.
 */
internal class RunCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
