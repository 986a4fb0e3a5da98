package app.fragment.callbacks

import androidx.lifecycle.Observer

/**
 * Observer that forwards every value to [target]; [id] tells the call sites apart.
 */
class DispatchObserver<T>(
    private val id: Int,
    private val target: (T) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) {
        // Every branch calls target the same way, so any id, even an unlisted one, forwards the
        // value.
        when (id) {
            0 -> { target(value) }
            1 -> { target(value) }
            2 -> { target(value) }
            else -> { target(value) }
        }
    }
}
