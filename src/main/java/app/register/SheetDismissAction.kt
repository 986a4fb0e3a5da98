/*
 * When invoked, calls the sheet's k if it is set, then dismisses the sheet.
 */
package app.register

import com.maxkeppeler.sheets.core.Sheet

class SheetDismissAction(private val sheet: Sheet) : () -> Unit {

    override fun invoke() {
        sheet.k?.invoke()
        sheet.dismiss()
    }

}
