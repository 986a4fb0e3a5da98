/*
 * Sets up a sheet's bottom-sheet behavior after its view first lays out, and dismisses the sheet
 * whenever it collapses. The listener removes itself on its first call, so the setup runs once. If
 * the sheet's dialog is not a BottomSheetDialog, nothing is configured.
 */
package app.register

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.maxkeppeler.sheets.core.SheetFragment

class SheetLayoutListener(
    private val view: View,
    private val sheet: SheetFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val sheetDialog = sheet.dialog as? BottomSheetDialog ?: return
        val behavior = sheetDialog.behavior
        behavior.state = sheet.f
        behavior.isDraggable = sheet.e
        // With a peek height of 0, the collapsed state shows nothing, and SheetBottomCallback
        // turns that state into a dismissal.
        behavior.peekHeight = 0
        behavior.addBottomSheetCallback(SheetBottomCallback(sheet))
    }

    class SheetBottomCallback(
        private val sheet: SheetFragment
    ) : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Nothing to do here...
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                sheet.dismiss()
            }
        }
    }

}
