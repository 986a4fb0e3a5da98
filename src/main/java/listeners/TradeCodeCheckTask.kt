/*
 * Runnable that checks a trade code deadline by comparing elapsed uptime in whole seconds with
 * expiryTime. Past the deadline, it logs and reports failure through the callback. Otherwise it
 * schedules another check through scheduleTradeCodeCheck.
 */
package listeners

import android.os.Handler
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.selrevik.video.activity.scheduleTradeCodeCheck
import com.selrevik.video.bean.parcel.TradeCode
import com.selrevik.video.bean.parcel.TradeCodeCheckResponse
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

class TradeCodeCheckTask(
    val expiryTime: Long,
    val owner: CoroutineScope,
    val callback: TradeCodeCallback?,
    val response: TradeCodeCheckResponse,
    val activity: FragmentActivity,
    val tradeCode: TradeCode,
    val handler: Handler
) : Runnable {
    override fun run() {
        // elapsedRealtime counts milliseconds since boot, including sleep, so expiryTime must use
        // the same seconds-since-boot scale. For example, 1234567 ms becomes 1234.
        val ticks = SystemClock.elapsedRealtime() / 1000
        if (ticks > expiryTime) {
            Log.w(
                owner.javaClass.simpleName,
                "trade code check expired."
            )
            // Without a callback, expiry only logs a warning.
            if (callback != null) {
                val entity = response.entity
                response.role
                callback.onResult(false)
            }
        } else {
            // The expiry passed onward is 5 less than the current one, so 1000 becomes 995 on the
            // next round.
            activity.scheduleTradeCodeCheck(
                tradeCode,
                handler,
                expiryTime - 5,
                callback
            )
        }
    }
}
