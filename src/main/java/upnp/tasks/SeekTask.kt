/*
 * Seeks the client's remote playback to an absolute position, but only while its session is
 * PLAYING; pendingSeek is raised before the seek, and the Long position is narrowed with toInt.
 */
package upnp.tasks

import com.evlania.candy.upnp.UpnpService
import com.tencent.mars.xlog.Log

private const val TAG = "UpnpService"

class SeekTask(val service: UpnpService, val clientId: String, val position: Long) : Runnable {

    override fun run() {
        service.run {
            sessions.get(clientId)
        }?.let {
            if (it.state == UpnpService.PlayerStateHolder.PlayerState.PLAYING) {
                Log.i(TAG, "upnp service seek to $position.")
                service.pendingSeek = true
                service.remotePlayer?.seek(position.toInt())
            }
        }
    }
}
