package app.ui.touch

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.activity.detail.UpnpSearchDialog

class SearchPanelDismissCallback(
    val dialog: UpnpSearchDialog,
    val behavior: BottomSheetBehavior<View>,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(sheet: View, newState: Int) {
        // 5 is STATE_HIDDEN; after dismissing, the state is reset to 4, STATE_COLLAPSED.
        if (newState == 5) {
            dialog.dismiss()
            behavior.setState(4)
        }
    }

    override fun onSlide(sheet: View, slideOffset: Float) {
    }
}
