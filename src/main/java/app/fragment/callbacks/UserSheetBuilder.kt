package app.fragment.callbacks

import app.options.LayoutMode
import app.options.OptionItem
import app.ui2.LifecycleOptionInvoker
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.ol.R

/**
 * Builds the user options sheet: list layout, a cancel button and the
 * "report and block user" option.
 */
class UserSheetBuilder(
    private val fragment: UserFragment,
) : (OptionsSheet) -> Unit {
    /**
     * Every string is read through the fragment, so it must be attached when the sheet is built;
     * otherwise getString throws.
     */
    override fun invoke(sheet: OptionsSheet) {
        sheet.displayMode(LayoutMode.LIST)
        sheet.displayToolbar(false)
        sheet.onNegative(fragment.getString(R.string.cancel), NoOpAction)
        sheet.with(OptionItem(fragment.getString(R.string.report_and_block_user)))
        // Only one option is added, so any selection this invoker reports comes from report and
        // block.
        sheet.onPositive(LifecycleOptionInvoker(fragment, UserDialogResultHandler(fragment)))
        sheet.onDismiss(EmptyCallback)
    }
}
