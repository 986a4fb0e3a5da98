/*
 * Keeps a SheetButtonToggleGroup in step with a MaterialButtonToggleGroup: on each checked-state
 * change it compares the checked button's position in the group with the sheet group's value b and
 * either adopts the new position or re-checks the old button.
 */
package app.click

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.maxkeppeler.sheets.core.views.SheetButtonToggleGroup

class ToggleGroupListener(
    private val toggleGroup: MaterialButtonToggleGroup,
    private val sheetToggleGroup: SheetButtonToggleGroup
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean
    ) {
        // indexOfChild returns -1 when the found view is not a child of group.
        val newIndex = group.indexOfChild(toggleGroup.findViewById<MaterialButton>(checkedId))
        val oldIndex = sheetToggleGroup.b
        // Only a check of a different position takes this path: b gets the new index, a is invoked
        // with it when not null, and the button at e[oldIndex] is unchecked.
        if (oldIndex != newIndex && isChecked) {
            sheetToggleGroup.b = newIndex
            sheetToggleGroup.a?.invoke(newIndex)
            val oldButton = sheetToggleGroup.e[oldIndex] as MaterialButton
            oldButton.isChecked = false
        }else{
            val oldButton = sheetToggleGroup.e[oldIndex] as MaterialButton
            oldButton.isChecked = true
        }
    }
}
