/*
 * Handles spinner selections for an input item. On every selection it recolors the shown item's
 * text with adapter.f. Unless a one-shot tag on binding.f says to skip the event, it also records
 * the position in holder and invokes c.
 */
package sheets.input.ui

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.extra.IntExtra
import com.maxkeppeler.sheets.input.InputAdapter
import com.maxkeppeler.sheets.input.R
import com.maxkeppeler.sheets.input.databinding.SheetsInputSpinnerItemBinding

internal class SpinnerItemSelectedListener(
    private val adapter: InputAdapter,
    private val binding: SheetsInputSpinnerItemBinding,
    private val holder: IntExtra,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        ((parent?.getChildAt(0) as ConstraintLayout).getViewById(R.id.text) as TextView).setTextColor(adapter.f)
        // A true tag swallows exactly one selection event and is reset to false, so the next
        // selection updates holder and runs c.
        if (binding.f.tag == true) {
            binding.f.tag = false
        } else {
            holder.value = position
            adapter.c.invoke()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
