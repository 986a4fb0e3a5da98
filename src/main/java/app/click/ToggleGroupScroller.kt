package app.click

import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.maxkeppeler.sheets.core.views.SheetButtonToggleGroup

class ToggleGroupScroller(
    val scrollView: SheetButtonToggleGroup
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Runs on both check and uncheck, because isChecked is never read.
     */
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean
    ) {
        val checkedButton = scrollView.findViewById<MaterialButton>(checkedId)
        val index = group.indexOfChild(checkedButton)

        // the buttons are the toggle group's children
        val buttons = group.children.toList()

        // With earlier button widths 100, 100 and 120, this scrolls to 320 - 1.5 × 120 = 140; at
        // index 0 it scrolls to 0.
        val lastButton = buttons.subList(0, index).lastOrNull() as MaterialButton?
        val lastWidth = lastButton?.width ?: 0

        // Scroll to the checked button, leaving part of the buttons before it in view
        scrollView.smoothScrollTo(
            (buttons.subList(0, index).sumOf { (it as MaterialButton).width } - lastWidth * 1.5).toInt(),
            0
        )
    }
}
