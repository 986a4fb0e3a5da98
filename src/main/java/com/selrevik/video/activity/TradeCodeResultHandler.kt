/*
 * Acts on a trade code check result: success notifies the player view model, failure shows an
 * error toast.
 */
package com.selrevik.video.activity

import com.selrevik.video.ol.R
import listeners.AdMediaItem
import app.ui2.ToastUtils

class TradeCodeResultHandler(
    private val success: Boolean,
    private val playerView: PlayerLogicView
) {
    suspend fun run() {
        if (success) {
            // A success is reported only while an ad is the current item.
            if (playerView.player.currentItem() is AdMediaItem) {
                playerView.playerViewModel.onTradeCodeVerifiedOnAd()
            }
        } else {
            ToastUtils.showErrorToast(R.string.error_to_trade_code_check)
        }
    }
}
