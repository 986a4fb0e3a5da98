/*
 * When run, scrolls the list to the stored position, but only if the dialog is still showing at
 * that moment; a dismissed dialog's list is left alone.
 */
package app.dialog

import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.view.dialog.BottomSelectDialog

class ScrollToPositionTask(
    val dialog: BottomSelectDialog<*>,
    val recyclerView: RecyclerView,
    val position: Int
) : Runnable {

    override fun run() {
        if (dialog.isShowing) {
            recyclerView.scrollToPosition(position)
        }
    }
}
