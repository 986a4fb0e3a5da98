/*
 * Wraps a callback as a LiveData observer that passes each emitted value unchanged, whatever kind
 * holds.
 */
package listeners

import androidx.lifecycle.Observer

class FunctionObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
