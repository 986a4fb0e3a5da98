package com.selrevik.video.activity

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.concurrent.AppDispatchers
import com.selrevik.video.bean.parcel.TradeCode
import com.selrevik.video.bean.parcel.TradeCodeCheckResponse
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.TradeCodeCallback
import listeners.TradeCodeCheckTask
import netapi.service.VipApi
import pa.ServiceLocator

/** How long an opened order's trade code is checked for, in seconds. */
const val TRADE_CODE_CHECK_SECONDS = 60L

/** Seconds between two checks of a trade code. */
const val TRADE_CODE_CHECK_INTERVAL = 5L

/**
 * Buys VIP: the server opens an order, and the order's trade code is then checked; [callback]
 * gets true only when the check gives the user a role. A failed request counts as not bought.
 */
fun showVipBuy(activity: FragmentActivity, callback: (Boolean) -> Unit) {
    activity.buyVip(object : TradeCodeCallback {
        override fun onResult(success: Boolean) = callback(success)
    })
}

/**
 * Offers VIP where a feature needs it: the purchase runs as [showVipBuy] has it, and [callback]
 * hears whether it was paid. No ad stands in for the purchase.
 */
fun FragmentActivity.showVipBuyOrAd(callback: (Boolean) -> Unit) = showVipBuy(this, callback)

/**
 * Opens a VIP order and checks its trade code until it is paid or the check expires
 * ([TRADE_CODE_CHECK_SECONDS]); [callback] hears the outcome on the main thread.
 */
fun FragmentActivity.buyVip(callback: TradeCodeCallback?) {
    lifecycleScope.launch {
        val order = withContext(AppDispatchers.ioContextWithoutJob) {
            try {
                ServiceLocator.get(VipApi::class.java).buyVip()
            } catch (e: Exception) {
                Log.e("VipBuy", "buy vip failed: $e")
                null
            }
        }
        val tradeCode = order?.entity?.takeIf { order.isSucceed && it.code.isNotEmpty() }
        if (tradeCode == null) {
            callback?.onResult(false)
            return@launch
        }
        val expiryTime = SystemClock.elapsedRealtime() / 1000 + TRADE_CODE_CHECK_SECONDS
        scheduleTradeCodeCheck(tradeCode, Handler(Looper.getMainLooper()), expiryTime, callback)
    }
}

/**
 * Checks [tradeCode] once: a role means paid and [callback] gets true; otherwise a
 * TradeCodeCheckTask runs after [TRADE_CODE_CHECK_INTERVAL] seconds and checks again unless
 * [expiryTime] (seconds of elapsedRealtime) has passed.
 */
fun FragmentActivity.scheduleTradeCodeCheck(
    tradeCode: TradeCode,
    handler: Handler,
    expiryTime: Long,
    callback: TradeCodeCallback?
) {
    lifecycleScope.launch {
        val response = withContext(AppDispatchers.ioContextWithoutJob) {
            try {
                ServiceLocator.get(VipApi::class.java).checkTradeCode(tradeCode.code)
            } catch (e: Exception) {
                Log.e("VipBuy", "trade code check failed: $e")
                TradeCodeCheckResponse()
            }
        }
        if (response.isSucceed && response.role != null) {
            callback?.onResult(true)
        } else {
            handler.postDelayed(
                TradeCodeCheckTask(expiryTime, this, callback, response, this@scheduleTradeCodeCheck, tradeCode, handler),
                TRADE_CODE_CHECK_INTERVAL * 1000
            )
        }
    }
}
