/*
 * Closes the panel dialog when its bottom sheet reaches the hidden state. It then sets the
 * behavior back to collapsed.
 */
package app.ui.touch

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.activity.detail.UpnpPanelDialog

class PanelDismissCallback(
    val dialog: UpnpPanelDialog,
    val behavior: BottomSheetBehavior<View>,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(sheet: View, newState: Int) {
        // After dismissing, the state is reset to collapsed.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * Slide offsets are not used.
     */
    override fun onSlide(sheet: View, slideOffset: Float) {
    }
}
