/*
 * Handles a trade code check outcome by notifying the view model on success or showing an error
 * toast.
 */
package com.selrevik.video.activity

import com.selrevik.video.ol.R
import listeners.AdMediaItem
import app.ui2.ToastUtils

class TradeCodeResultWithItemHandler(
    private val success: Boolean,
    private val playerView: PlayerLogicView
) {
    suspend fun run() {
        if (success) {
            // Success does nothing unless the playing item is an ad.
            if (playerView.player.currentItem() is AdMediaItem) {
                playerView.playerViewModel.onTradeCodeVerifiedOnAd()
            }
        } else {
            ToastUtils.showErrorToast(R.string.error_to_trade_code_check)
        }
    }
}
