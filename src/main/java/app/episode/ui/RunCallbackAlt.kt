package app.episode.ui

/**
 * The same forwarding wrapper: each invoke calls the wrapped callback once.
 */
internal class RunCallbackAlt(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
