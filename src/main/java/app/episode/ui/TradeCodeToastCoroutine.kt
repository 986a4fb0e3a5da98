/*
 * Suspending step that shows a success toast when the trade code check succeeded and an error
 * toast otherwise.
 */
package app.episode.ui

import app.ui2.ToastUtils
import com.selrevik.video.ol.R

class TradeCodeToastCoroutine(private val success: Boolean) {
    suspend operator fun invoke() {
        if (success) {
            ToastUtils.showSuccessToast(R.string.success_to_trade_code_check)
        } else {
            ToastUtils.showErrorToast(R.string.error_to_trade_code_check)
        }
    }
}
