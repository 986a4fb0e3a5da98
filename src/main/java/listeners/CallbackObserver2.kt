/*
 * Adapts a lambda into a LiveData Observer and passes every changed value straight to the
 * callback, whatever kind is.
 */
package listeners

import androidx.lifecycle.Observer

class CallbackObserver2(private val kind: Int, private val callback: (Any?) -> Unit) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(value)
            }
            else -> {
                callback.invoke(value)
            }
        }
    }
}
