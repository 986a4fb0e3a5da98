/*
 * Passes each checked-state change from a compound button on to the dialog's
 * checkedChangeListener, and does nothing when that listener is null.
 */
package app.dialog

import android.widget.CompoundButton
import com.selrevik.video.view.dialog.ConfirmDialog

class ConfirmCheckListener(private val dialog: ConfirmDialog) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        dialog.checkedChangeListener?.onCheckedChanged(button, isChecked)
    }
}
