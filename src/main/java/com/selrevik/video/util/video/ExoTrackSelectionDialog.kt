package com.selrevik.video.util.video

import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * The player's track selection dialog. Its action buttons share one handler, which closes it.
 */
class ExoTrackSelectionDialog : AppCompatDialogFragment() {
    companion object {
        @JvmStatic
        fun onActionButtonClick(dialog: ExoTrackSelectionDialog, view: View) {
            dialog.dismiss()
        }
    }
}
