/*
 * Keeps the dialog's pager bottom margin in step with its bottom sheet. As the sheet slides above
 * its collapsed point, the margin shrinks toward zero. When the sheet is hidden, or sits at or
 * below the collapsed point, the margin goes back to the full peek height.
 */
package app.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.view.dialog.EpDownloadDialog

class EpDownloadSheetCallback(private val dialog: EpDownloadDialog) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.setPagerBottomMargin(dialog.peekHeight)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (slideOffset > 0) {
            val peekHeight = dialog.peekHeight
            // Example: peekHeight 300 and slideOffset 0.25 give 300 * 0.75 = 225; the coercions
            // keep the result between 0 and peekHeight.
            val bottomMargin = (peekHeight * (1 - slideOffset)).toInt()
                .coerceAtMost(peekHeight)
                .coerceAtLeast(0)
            dialog.setPagerBottomMargin(bottomMargin)
        } else {
            dialog.setPagerBottomMargin(dialog.peekHeight)
        }
    }
}
