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
        // When listener is null the call is skipped, but the sheet is still dismissed.
        sheet.listener?.invoke(index, sheet.options.get(index))
        sheet.dismiss()
    }
}
