/*
 * A no-argument callback that runs retry on the given dialog.
 */
package app.dialog

import com.selrevik.video.view.dialog.EpDownloadDialog

class EpDownloadRetryAction(private val dialog: EpDownloadDialog) : Function0<Unit> {
    override fun invoke() {
        return dialog.retry()
    }
}
