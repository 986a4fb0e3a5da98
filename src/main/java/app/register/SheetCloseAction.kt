/*
 * A function object that dismisses the given sheet when invoked.
 */
package app.register

import com.maxkeppeler.sheets.core.Sheet

class SheetCloseAction(private val sheet: Sheet) : () -> Unit {

    override fun invoke() {
        sheet.dismiss()
    }

}
