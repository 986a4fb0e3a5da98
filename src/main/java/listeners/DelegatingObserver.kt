/*
 * Wraps a lambda as a LiveData Observer. All six branches, kinds 0 to 4 and the else, pass the
 * value unchanged to the same callback, so kind never changes behaviour.
 */
package listeners

import androidx.lifecycle.Observer

class DelegatingObserver(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                callback(value)
            }
            1 -> {
                callback(value)
            }
            2 -> {
                callback(value)
            }
            3 -> {
                callback(value)
            }
            4 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
