/*
 * Reacts to the outcome of a share. On success it shows a toast, closes the player screen's
 * confirm dialog if it is shown, adds the current series' showIdCode to seenEpisodeIds and may
 * resume playback. On failure it only shows an error toast.
 */
package com.selrevik.video.activity

import app.ui2.ToastUtils
import com.selrevik.video.ol.R

class ShareResultHandler(
    private val success: Boolean,
    private val activity: MainActivity
) {

    fun run() {
        if (success) {
            ToastUtils.showSuccessToast(R.string.share_success_1)
            val logicView = activity.playerLogicView
            val confirmDialog = logicView.confirmDialog
            if (confirmDialog != null && confirmDialog.isAdded) {
                confirmDialog.dismiss()
            }

            val playerViewModel = logicView.playerViewModel
            // With no series loaded, it returns here, so nothing is marked and playback is not
            // resumed.
            val series = playerViewModel.info.value ?: return
            playerViewModel.seenEpisodeIds.add(series.showIdCode)

            // The flag is cleared before playback starts, so a second success does not start play
            // again. Play starts only if isPlayAllowed allows it.
            if (logicView.shouldSavePosition) {
                logicView.shouldSavePosition = false
                if (logicView.isPlayAllowed()) {
                    logicView.player.startPlayLogic()
                }
            }
        } else {
            ToastUtils.showErrorToast(R.string.failed_to_share_series)
        }
    }
}
