/*
 * Forwards each LiveData value unchanged to handler, because both branches of the type check make
 * the same call.
 */
package app.episode.ui

import androidx.lifecycle.Observer

/**
 * LiveData观察者
 */
class LiveDataObserver(
    private val type: Int,
    private val handler: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                handler(value)
            }
            else -> {
                handler(value)
            }
        }
    }
}
