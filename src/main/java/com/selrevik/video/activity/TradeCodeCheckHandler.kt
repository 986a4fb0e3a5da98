/*
 * Applies a trade code check result: success makes the player view skip its head intro, and
 * failure shows an error toast.
 */
package com.selrevik.video.activity

import app.ui2.ToastUtils
import com.selrevik.video.ol.R

class TradeCodeCheckHandler(
    private val success: Boolean,
    private val view: PlayerLogicView
) {

    fun run() {
        if (success) {
            view.skipHeadIntro()
        } else {
            ToastUtils.showErrorToast(R.string.error_to_trade_code_check)
        }
    }
}
