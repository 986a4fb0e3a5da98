/*
 * Runs a tagged action carrying a Long; for tag 0 it moves a client's PLAYING remote playback
 * relative to its current session position.
 */
package upnp.tasks

import com.evlania.candy.upnp.UpnpService
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.tencent.mars.xlog.Log

private const val TAG = "UpnpService"

class TaggedLongTask(val target: Any, val arg: Any, val value: Long, val tag: Int) :
    Runnable {

    override fun run() {
        // Tag 0 needs an UpnpService target and a String client id. Any other tag reports the
        // first rendered frame through the EventDispatcher.
        when (tag) {
            0 -> (target as UpnpService).let { service ->
                val clientId = arg as String
                val forward = value

                service.run {
                    sessions.get(clientId)
                }?.let {
                    if (it.state == UpnpService.PlayerStateHolder.PlayerState.PLAYING) {
                        Log.i(TAG, "upnp service seek by : $forward, current : ${it.position}.")
                        service.pendingSeek = true
                        // value is scaled by 1000 before it is added: position 12000 with value 10
                        // seeks to 22000, and value -5 seeks to 7000. pendingSeek is set even when
                        // no remote player exists.
                        service.remotePlayer?.seek((it.position + forward * 1000).toInt())
                    }
                }
            }

            else -> (target as VideoRendererEventListener.EventDispatcher).renderedFirstFrame(arg)
        }
    }
}
