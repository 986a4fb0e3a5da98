/*
 * Hands each LiveData value unchanged to handler, and types 0 through 4 and any other value all
 * reach the same call, so type does not change what happens.
 */
package app.episode.ui

import androidx.lifecycle.Observer

/**
 * LiveData观察者 - 用于处理不同类型的LiveData观察
 */
class SwitchingLiveDataObserver(
    private val type: Int,
    private val handler: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                handler(value)
            }
            1 -> {
                handler(value)
            }
            2 -> {
                handler(value)
            }
            3 -> {
                handler(value)
            }
            4 -> {
                handler(value)
            }
            else -> {
                handler(value)
            }
        }
    }
}
