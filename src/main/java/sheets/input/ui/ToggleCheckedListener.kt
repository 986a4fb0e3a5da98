/*
 * Bridges a switch's checked-change event into SwitchInputState, then invokes the adapter's c.
 */
package sheets.input.ui

import android.widget.CompoundButton
import com.maxkeppeler.sheets.input.InputAdapter
import sheets.input.model.SwitchInputState

internal class ToggleCheckedListener(private val input: SwitchInputState, private val adapter: InputAdapter) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The state is written first, so code run by c sees the new value.
        input.checked = isChecked
        adapter.c.invoke()
    }
}
