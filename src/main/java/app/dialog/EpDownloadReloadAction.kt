/*
 * A no-argument callback that runs reload on the given dialog.
 */
package app.dialog

import com.selrevik.video.view.dialog.EpDownloadDialog

class EpDownloadReloadAction(private val dialog: EpDownloadDialog) : Function0<Unit> {
    override fun invoke() {
        return dialog.reload()
    }
}
