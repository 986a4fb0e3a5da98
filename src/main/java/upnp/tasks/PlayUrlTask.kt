/*
 * Starts remote playback of a URL for a registered client on a known device and replaces any
 * current remote player. The run checks the client, the device and the started flag, and skips an
 * identical active session. It then stops searching, resets the client's session to OPENED, queues
 * a stop on the old player and sets the seek and stop flags. Next it requires the device's
 * AVTransport service and subscribes to it. Finally it builds a RemotePlayer wired to an
 * UpnpPlaybackCallback, queues the replay task on the service handler and installs the new player
 * on the service.
 */
package upnp.tasks

import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpPlaybackCallback
import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log
import kotlin.jvm.internal.Ref

private const val TAG = "UpnpService"
private const val UPNP_AVTRANSPORT_STR = "urn:schemas-upnp-org:service:AVTransport:1"

class PlayUrlTask(
    val service: UpnpService,
    val clientId: String,
    val device: RemoteDevice,
    val remoteUrl: String,
    val altUrl: String?,
    val metadata: String?,
    val position: Long,
) : Runnable {

    override fun run() {
        // The warning at the end is reached only when the client is unregistered or the device's
        // udnId is unknown; every other path returns early.
        if (service.clients[clientId] != null) {
            service.devices[device.udnId]?.let {
                // check if starting or not
                if (!service.started) {
                    Log.w(TAG, "service had not started yet.")
                    return
                }

                val stateHolder = service.sessions[clientId]

                // play the same media as old one with the same device.
                if (stateHolder != null) {
                    // altUrl wins when set, matching how playUrl is stored below; with altUrl null
                    // the check compares remoteUrl.
                    val targetUrl = altUrl ?: remoteUrl
                    if (stateHolder.device == it && stateHolder.playUrl == targetUrl &&
                        UpnpService.PlayerStateHolder.isActive(stateHolder.state, true)
                    ) {
                        Log.i(TAG, "play the same url with the same device.")
                        return
                    }
                }
                // Stop searching and reset the player state of this client.
                service.handler.removeCallbacks(service.searchTask)
                // The session is reset to OPENED with position and duration zeroed before any new
                // render starts.
                service.updateState(clientId, PlayerState.OPENED).let { session ->
                    session.device = it
                    session.remoteUrl = remoteUrl
                    session.playUrl = altUrl ?: remoteUrl
                    session.position = 0
                    session.duration = 0
                }

                // remote player
                service.remotePlayer?.let { oldPlayer ->
                    oldPlayer.handler.post(
                        RemotePlayer.RenderStopAsyncTask(oldPlayer.device, oldPlayer.control, oldPlayer.listener)
                    )
                }

                // A position of 0 leaves pendingSeek false, while any positive start such as 30000
                // sets it; the position is also handed to the callback.
                service.pendingSeek = position > 0
                service.stopRequested = false

                val playService = it.getService(UPNP_AVTRANSPORT_STR)
                if (playService == null) {
                    Log.e(TAG, "invalid upnp service.")
                    service.updateState(clientId, PlayerState.SESSION_VALIDATE_EXCEPTION)
                    // Every pending callback and message on the service handler is cleared, not
                    // only the search task.
                    service.handler.removeCallbacksAndMessages(null)
                    return
                }

                service.controlPoint.subscribe(playService).let { webServerStarted ->
                    Log.i(
                        TAG,
                        "device : {${it.friendlyName} - ${it.udn}} remote play $remoteUrl, position : $position, " +
                            " subscribe : $webServerStarted"
                    )
                }
                val startPosition = Ref.IntRef()
                val handler = service.handler
                val player = RemotePlayer(it, handler)
                val callback = UpnpPlaybackCallback(service, clientId, position, startPosition, player, it)
                // The listener is set before the replay task is queued, and later pause and resume
                // tasks post with this same listener.
                player.listener = callback
                handler.post(
                    RemotePlayer.RenderRePlayAsyncTask(it, player.control, callback, remoteUrl, metadata)
                )
                service.remotePlayer = player
                return
            }
        }
        Log.w(TAG, "no device found : $device to play url : $remoteUrl")
    }
}
