package upnp.tasks

import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log

private const val TAG = "UpnpService"

/**
 * Pauses the remote playback of a client.
 */
class PauseTask(val service: UpnpService, val clientId: String) : Runnable {

    override fun run() {
        Log.i(TAG, "upnp service pause.")
        service.run {
            sessions.get(clientId)
        }?.let {
            // Only a PLAYING session is paused. pausing is set even when no remote player
            // exists.
            if (it.state == UpnpService.PlayerStateHolder.PlayerState.PLAYING) {
                service.pausing = true
                service.remotePlayer?.let {
                    // The pause goes to the player's own handler, so it runs after work already
                    // queued there.
                    it.handler.post(
                        RemotePlayer.RenderPauseAsyncTask(it.device, it.control, it.listener)
                    )
                }
            }
        }
    }
}
