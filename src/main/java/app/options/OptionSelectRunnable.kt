package app.options

import com.maxkeppeler.sheets.options.OptionsSheet

/**
 * Passes the option at [index] to the sheet's listener, if any, and dismisses the sheet.
 */
class OptionSelectRunnable(
    private val sheet: OptionsSheet,
    private val index: Int
) : Runnable {
    override fun run() {
        // When y is null the call is skipped, but the sheet is still dismissed.
        sheet.y?.invoke(index, sheet.z.get(index))
        sheet.dismiss()
    }
}
