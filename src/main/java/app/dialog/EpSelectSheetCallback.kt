/*
 * Keeps the dialog's pager bottom margin in step with its bottom sheet, using videoHeight as the
 * full margin. Sliding above the collapsed point shrinks the margin toward zero, and hiding the
 * sheet or settling at or below that point restores videoHeight.
 */
package app.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.view.dialog.EpSelectDialog

class EpSelectSheetCallback(private val dialog: EpSelectDialog) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            EpSelectDialog.setPagerBottomMargin(dialog, dialog.videoHeight)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (slideOffset > 0) {
            val peekHeight = dialog.videoHeight
            // Example: videoHeight 400 and slideOffset 0.5 give 200; the coercions keep the result
            // between 0 and videoHeight.
            val bottomMargin = (peekHeight * (1 - slideOffset)).toInt()
                .coerceAtMost(peekHeight)
                .coerceAtLeast(0)
            EpSelectDialog.setPagerBottomMargin(dialog, bottomMargin)
        } else {
            EpSelectDialog.setPagerBottomMargin(dialog, dialog.videoHeight)
        }
    }

}
