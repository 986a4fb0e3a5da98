/*
 * Builds a DownloadDialogHelper for the dialog's owner activity when invoked. The cast throws if
 * that activity is null or is not a FragmentActivity.
 */
package app.dialog

import androidx.fragment.app.FragmentActivity
import app.ui.touch.DownloadDialogHelper
import com.selrevik.video.view.dialog.EpDownloadDialog

class EpDownloadTaskFactory(private val dialog: EpDownloadDialog) : Function0<DownloadDialogHelper> {
    override fun invoke(): DownloadDialogHelper {
        return DownloadDialogHelper(dialog.ownerActivity as FragmentActivity)
    }
}
