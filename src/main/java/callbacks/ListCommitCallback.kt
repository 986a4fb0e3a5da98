package callbacks

import app.dialog.ScrollToPositionTask
import com.selrevik.video.view.dialog.BottomSelectDialog

/**
 * Runs once a list is committed to its adapter. The kind names the list; 3 is a select dialog's
 * list after a sort, shown again from its first row.
 */
class ListCommitCallback(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val dialog = target as BottomSelectDialog<*>
        dialog.binding.recyclerView.post(ScrollToPositionTask(dialog, dialog.binding.recyclerView, 0))
    }
}
