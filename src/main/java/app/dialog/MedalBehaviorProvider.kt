/*
 * Looks up the BottomSheetBehavior on the parent of the medal dialog's root view. It throws if
 * that parent is missing or carries no such behavior.
 */
package app.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.view.dialog.MedalDialog

class MedalBehaviorProvider(private val dialog: MedalDialog) : Function0<BottomSheetBehavior<View>> {
    override fun invoke(): BottomSheetBehavior<View> {
        return BottomSheetBehavior.from(dialog.binding.root.parent as View)
    }
}
