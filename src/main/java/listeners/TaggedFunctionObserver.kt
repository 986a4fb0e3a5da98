/*
 * LiveData observer that hands every emitted value to callback unchanged; each of kind's branches,
 * including else, makes the same call.
 */
package listeners

import androidx.lifecycle.Observer

class TaggedFunctionObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            3 -> callback.invoke(t)
            4 -> callback.invoke(t)
            5 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
