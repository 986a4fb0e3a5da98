/*
 * Stores a radio group's check change in the list input, then invokes the adapter's c.
 */
package sheets.input.ui

import android.widget.RadioGroup
import com.maxkeppeler.sheets.input.InputAdapter
import sheets.input.model.ListInputConfig

internal class RadioCheckedListener(
    private val input: ListInputConfig,
    private val adapter: InputAdapter,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // checkedId is the view id of the checked button, or -1 when the group's check is cleared,
        // and it is stored unchanged.
        input.selectedIndex = checkedId
        adapter.c.invoke()
    }
}
