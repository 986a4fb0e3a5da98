/*
 * Sets up the search dialog's bottom sheet. It takes the behavior of the view that holds the
 * binding root and sets the peek height to the full screen height in pixels. It also installs a
 * callback that dismisses the dialog once the sheet is hidden.
 */
package app.ui.touch

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.activity.detail.UpnpSearchDialog

class SearchBehaviorProvider(val dialog: UpnpSearchDialog) : () -> BottomSheetBehavior<View> {
    override fun invoke(): BottomSheetBehavior<View> {
        val sheetView = dialog.binding.root.parent as View
        val behavior = BottomSheetBehavior.from(sheetView)
        behavior.peekHeight = dialog.context.resources.displayMetrics.heightPixels
        behavior.setBottomSheetCallback(SearchPanelDismissCallback(dialog, behavior))
        return behavior
    }
}
