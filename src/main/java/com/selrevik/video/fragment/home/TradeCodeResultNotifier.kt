/*
 * Suspending callback that ignores its CoroutineScope argument. The constructor flag alone chooses
 * the message: true gives success_to_trade_code_check and false gives error_to_trade_code_check.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.ol.R
import kotlinx.coroutines.CoroutineScope
import app.ui2.ToastUtils

/**
 * Shows a success or error toast for the trade-code check.
 */
internal class TradeCodeResultNotifier(
    private val success: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        if (success) {
            ToastUtils.showSuccessToast(R.string.success_to_trade_code_check)
        } else {
            ToastUtils.showErrorToast(R.string.error_to_trade_code_check)
        }
    }
}
