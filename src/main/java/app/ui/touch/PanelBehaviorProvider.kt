/*
 * Builds the bottom-sheet behavior for the container that holds the panel dialog's root view. The
 * peek height is the full screen height in pixels, and the attached callback dismisses the dialog
 * when the sheet hides.
 */
package app.ui.touch

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.activity.detail.UpnpPanelDialog

class PanelBehaviorProvider(
    val dialog: UpnpPanelDialog,
) : () -> BottomSheetBehavior<View> {
    override fun invoke(): BottomSheetBehavior<View> =
        BottomSheetBehavior.from(dialog.binding.root.parent as View).apply {
            peekHeight = dialog.context.resources.displayMetrics.heightPixels
            setBottomSheetCallback(PanelDismissCallback(dialog, this))
        }
}
