/*
 * Callback that reports whether a trade code check succeeded, marked for calls on the main thread.
 */
package listeners

import androidx.annotation.MainThread

interface TradeCodeCallback {
    @MainThread
    fun onResult(success: Boolean)
}
