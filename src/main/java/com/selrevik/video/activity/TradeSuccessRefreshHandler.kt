/*
 * A successful trade code check notifies the player view model; a failed one shows an error toast.
 */
package com.selrevik.video.activity

import com.selrevik.video.ol.R
import app.ui2.ToastUtils

class TradeSuccessRefreshHandler(
    private val success: Boolean,
    private val playerView: PlayerLogicView
) {
    suspend fun run() {
        if (success) {
            // Runs whatever item is currently playing.
            playerView.playerViewModel.onTradeCodeVerified()
        } else {
            ToastUtils.showErrorToast(R.string.error_to_trade_code_check)
        }
    }
}
