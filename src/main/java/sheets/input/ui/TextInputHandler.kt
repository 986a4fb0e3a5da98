/*
 * A (String) -> Unit handler that writes the new text into the input config through setText, then
 * invokes the adapter's c.
 */
package sheets.input.ui

import com.maxkeppeler.sheets.input.InputAdapter
import sheets.input.model.InputSheetConfig

internal class TextInputHandler(private val input: InputSheetConfig, private val adapter: InputAdapter) :
    (String) -> Unit {
    override fun invoke(value: String) {
        input.setText(value)
        adapter.c.invoke()
    }
}
