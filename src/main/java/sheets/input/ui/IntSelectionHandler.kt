/*
 * A (Int) -> Unit handler that stores the chosen position into the selection input as given, then
 * invokes the adapter's c.
 */
package sheets.input.ui

import com.maxkeppeler.sheets.input.InputAdapter
import sheets.input.model.SelectionInputState

internal class IntSelectionHandler(private val input: SelectionInputState, private val adapter: InputAdapter) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        input.selectedIndex = position
        adapter.c.invoke()
    }
}
