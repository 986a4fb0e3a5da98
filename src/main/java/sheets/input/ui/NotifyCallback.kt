/*
 * A no-argument function object that only forwards to the adapter's c.
 */
package sheets.input.ui

import com.maxkeppeler.sheets.input.InputAdapter

internal class NotifyCallback(private val adapter: InputAdapter) : () -> Unit {
    override fun invoke() {
        adapter.c.invoke()
    }
}
