package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.selrevik.framework.util.ConnectivityMonitor

/**
 * Network state. With [useCache] the answer comes from ConnectivityMonitor once it is tracking the
 * network; otherwise, and before that, the system is asked.
 */
object NetworkUtil {
    fun isConnected(context: Context, useCache: Boolean = true): Boolean {
        if (useCache && ConnectivityMonitor.isReady) return ConnectivityMonitor.connected
        val caps = capabilities(context) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isWifi(context: Context, useCache: Boolean = true): Boolean {
        if (useCache && ConnectivityMonitor.isReady) return ConnectivityMonitor.wifi
        return capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.getNetworkCapabilities(manager.activeNetwork ?: return null)
    }

    /** On a cellular network: connected and not on Wi-Fi. */
    fun isMobile(context: Context, useCache: Boolean = true): Boolean {
        if (useCache && ConnectivityMonitor.isReady) return ConnectivityMonitor.connected && !ConnectivityMonitor.wifi
        return capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    }
}
