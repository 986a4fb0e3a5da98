package app.fragment.callbacks

import androidx.lifecycle.Observer

/**
 * Observer that forwards every value to [target]; [id] tells the call sites apart.
 */
class KeywordObserver<T>(
    private val id: Int,
    private val target: (T) -> Unit,
) : Observer<T> {
    override fun onChanged(value: T) {
        // Both branches forward identically, so id never changes what happens.
        when (id) {
            0 -> { target(value) }
            else -> { target(value) }
        }
    }
}
