/*
 * Observer that passes each LiveData value to the callback; both caseIndex branches do the same
 * thing, so any index behaves alike.
 */
package app.episode.ui

import androidx.lifecycle.Observer

class LiveDataObserver2<T>(private val caseIndex: Int, private val callback: (T) -> Unit): Observer<T> {
    override fun onChanged(value: T) {
        when(caseIndex) {
            0 -> {
                callback.invoke(value)
            }

            else -> {
                callback.invoke(value)
            }
        }
    }
}
