package com.selrevik.video.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.concurrent.AppDispatchers
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import netapi.service.VipApi
import pa.ServiceLocator

/**
 * Buys VIP: the server opens an order, and the order's trade code is then checked; [callback]
 * gets true only when the check gives the user a role. A failed request counts as not bought.
 */
fun showVipBuy(activity: FragmentActivity, callback: (Boolean) -> Unit) {
    activity.lifecycleScope.launch {
        val bought = withContext(AppDispatchers.ioContextWithoutJob) {
            try {
                val api = ServiceLocator.get(VipApi::class.java)
                val order = api.buyVip()
                val code = order.entity?.code
                if (!order.isSucceed || code.isNullOrEmpty()) {
                    false
                } else {
                    val check = api.checkTradeCode(code)
                    check.isSucceed && check.role != null
                }
            } catch (e: Exception) {
                Log.e("VipBuy", "buy vip failed: $e")
                false
            }
        }
        callback(bought)
    }
}
