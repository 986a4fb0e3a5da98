package upnp.tasks

import android.os.IBinder
import com.evlania.candy.upnp.UpnpService
import com.tencent.mars.xlog.Log
import kotlin.jvm.internal.Ref

private const val TAG = "UpnpService"

/**
 * Removes the client from the service once its binder has died.
 */
class ClientDeathRecipient(
    val uuidRef: Ref.ObjectRef<String>,
    val service: UpnpService,
) : IBinder.DeathRecipient {
    /**
     * Called when the process hosting the client's binder has died.
     */
    override fun binderDied() {
        // The id is read from the ref when the binder dies, so whatever value was set after
        // registration is the one removed.
        Log.w(TAG, "client[${uuidRef.element}] had been dead.")
        service.clients.remove(uuidRef.element)
    }
}
