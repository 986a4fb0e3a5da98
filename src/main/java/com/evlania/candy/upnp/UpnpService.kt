package com.evlania.candy.upnp

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The cast service that clients bind (with their id in the "key_client_id" extra) to find UPnP
 * renderers and play on them through [IUpnp]. Its session work (search, play, pause, seek, volume
 * over CyberLink, the Runnables in upnp/tasks) is not wired yet, so binding gives no [IUpnp] and
 * clients stay unconnected.
 */
class UpnpService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * A client session on one renderer.
     */
    class PlayerStateHolder {

        /**
         * The session states. The ordinals travel through [IUpnpCallback.onStateChanged], and
         * clients rely on them: 0-3 search and connect, 4 is PLAYING, 5 PAUSED, 6 STOPPED, and
         * 7-10 are service failures after which the devices are dropped. NONE, last, is only a
         * client's state before the service has reported one.
         */
        enum class PlayerState {
            IDLE, BUFFERING, BUFFERED, OPENED, PLAYING, PAUSED, STOPPED,
            SESSION_VALIDATE_EXCEPTION, LOCAL_CONNECTION_EXCEPTION, CONNECTION_DISCONNECTED, CONNECTION_LOST,
            NONE
        }

        companion object {
            /**
             * Playing or paused; with [includeOpening] also a session still opening on its device.
             */
            fun isActive(state: PlayerState?, includeOpening: Boolean): Boolean {
                return state == PlayerState.PLAYING || state == PlayerState.PAUSED ||
                    (includeOpening && state == PlayerState.OPENED)
            }
        }
    }
}
