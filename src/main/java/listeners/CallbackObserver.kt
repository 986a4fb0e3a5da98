/*
 * Adapts a lambda to a LiveData Observer, passing each emitted value straight to the callback
 * whatever kind is.
 */
package listeners

import androidx.lifecycle.Observer

class CallbackObserver(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
