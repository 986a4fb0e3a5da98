package app.fragment.callbacks

// Callback that does nothing
internal object EmptyCallback : () -> Unit {
    /**
     * Stateless singleton, so one instance serves every caller. Calling it has no effect.
     */
    override fun invoke() {
    }
}
