/*
 * Keeps process-wide flags for whether the device is connected and whether it is on Wi-Fi, and
 * runs registered tasks when either flag changes. Two sources feed these flags. One is a broadcast
 * receiver that queries NetworkUtil. The other, on API 23 and later, is a network request callback
 * that reads transport types from NetworkCapabilities. Both call updateConnectivity, which
 * compares the new pair with the stored one under the object's lock. The context field must be set
 * before the receiver fires or requestDefaultNetwork runs, since both read it.
 */
package com.selrevik.framework.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import app.util.NetworkUtil
import app.util.ThreadSafeTask

@SuppressLint("StaticFieldLeak")
object ConnectivityMonitor {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    var isReady: Boolean = false

    /**
     * Volatile so that readers outside the lock see the latest value written by
     * updateConnectivity.
     */
    @Volatile
    var wifi: Boolean = false
    @Volatile
    var connected: Boolean = false

    /**
     * The receiver is not registered here, so whoever registers it must set context first.
     */
    val connectivityReceiver = object : BroadcastReceiver() {
        @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
        override fun onReceive(context: Context, intent: Intent) {
            // Reads the monitor's own context rather than the broadcast's
            val wifi = NetworkUtil.isWifi(this@ConnectivityMonitor.context, false)
            val connected = NetworkUtil.isConnected(this@ConnectivityMonitor.context)
            updateConnectivity(wifi, connected)
        }
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.M)
    fun requestDefaultNetwork() {
        // Asks for an internet-capable network carried over either Wi-Fi or cellular.
        val networkRequest =
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()

        val connectivityManager =
            context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager

        // Callbacks arrive on a system thread, so updateConnectivity may run at the same time as a
        // call from the receiver.
        connectivityManager.requestNetwork(
            networkRequest,
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    Log.i(javaClass.simpleName, "The default network is now: $network")
                    val manager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // This can be null if the network is already gone, and then the stored flags
                    // stay unchanged.
                    val networkCapabilities = manager.getNetworkCapabilities(network)
                    if (networkCapabilities != null) {
                        // The pair is (connected, wifi), so a cellular-only network gives
                        // connected=true and wifi=false.
                        val (connected, wifi) = with(networkCapabilities) {
                            (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) to
                                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        }
                        updateConnectivity(wifi, connected)
                    }
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    Log.i(
                        javaClass.simpleName,
                        "The default network changed capabilities: $networkCapabilities"
                    )
                    // This uses the same derivation as onAvailable, so a Wi-Fi network gives
                    // connected=true and wifi=true.
                    val (connected, wifi) = with(networkCapabilities) {
                        (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                or
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) to
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    }
                    updateConnectivity(wifi, connected)
                }

                override fun onLinkPropertiesChanged(
                    network: Network,
                    linkProperties: LinkProperties
                ) {
                    Log.i(
                        javaClass.simpleName,
                        "The default network changed link properties: $linkProperties"
                    )
                }

                override fun onLost(network: Network) {
                    Log.i(
                        javaClass.simpleName,
                        "The application no longer has a default network. The last default network was $network"
                    )
                    updateConnectivity(wifi = false, connected = false) // assume wifi and connected not available
                }
            }
        )
    }

    /**
     * Listeners run only on a change, so calling this twice with (true, false) notifies them once.
     */
    fun updateConnectivity(wifi: Boolean, connected: Boolean) {
        synchronized(this) {
        if (wifi != this.wifi || connected != this.connected) {

            Log.i(TAG, "connectivity changed, old [ ${this.wifi}, ${this.connected} ], new [ $wifi, $connected ]")

            // The fields are written under the lock, so a listener observes the values that
            // triggered it.
            this.wifi = wifi
            this.connected = connected

            // This re-enters the monitor already held, so listeners run under the lock, and a
            // listener that calls updateConnectivity on the same thread does not block.
            synchronized(this) {
                listeners.forEach { it.run() }
            }
        }
        }
    }

    /**
     * The list has no lock of its own, and only the iteration in updateConnectivity happens under
     * the object lock.
     */
    val listeners = arrayListOf<ThreadSafeTask>()

    /**
     * Only the change log uses this tag, while the callbacks log under their own class name.
     */
    private const val TAG = "ConnectivityMonitor"
}
