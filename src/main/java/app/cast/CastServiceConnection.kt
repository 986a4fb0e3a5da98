/*
 * Connects the bound UPnP service to CastManager. On connect it stores the interface, asks for
 * death notification, registers the callback to get a subscription id, starts the service and
 * begins the keep-alive loop.
 */
package app.cast

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.evlania.candy.upnp.IUpnp
import com.tencent.mars.xlog.Log

class CastServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, svc: IBinder) {
        Log.i("upnpConn", "upnp service had connected : $name")
        // Use the local interface when the service runs in this process, else go through a proxy.
        CastManager.upnpService = IUpnp.Stub.asInterface(svc)
        CastManager.upnpService?.asBinder()?.linkToDeath(CastManager, 0)
        // This must run before keepAlive, because keepAlive refreshes using this id.
        CastManager.subscriptionId = CastManager.upnpService?.registerCallback(CastManager.upnpCallback)
        CastManager.upnpService?.start()
        CastManager.keepAlive()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.i("upnpConn", "upnp service had disconnected : $name")
        // Only the subscription is cleared and upnpService stays set, so keepAlive keeps ticking
        // but skips the refresh.
        CastManager.subscriptionId = null
    }
}
