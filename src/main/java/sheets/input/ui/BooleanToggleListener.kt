/*
 * Bridges a checkbox's checked-change event into CheckboxInputState, then invokes the adapter's c.
 */
package sheets.input.ui

import android.widget.CompoundButton
import com.maxkeppeler.sheets.input.InputAdapter
import sheets.input.model.CheckboxInputState

internal class BooleanToggleListener(private val input: CheckboxInputState, private val adapter: InputAdapter) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The state is written before c runs, so anything c triggers reads the new checked value.
        input.checked = isChecked
        adapter.c.invoke()
    }
}
