/*
 * Dismisses the dialog when its sheet reaches STATE_HIDDEN, so a sheet swiped away does not leave
 * the dialog open; slide offsets are ignored.
 */
package app.listener

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Closes the sheet once it is swiped away.
 */
class RegisterSheetCallback(private val dialog: BottomSheetDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
