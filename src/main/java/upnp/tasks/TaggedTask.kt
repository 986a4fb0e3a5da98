package upnp.tasks

import android.content.Context
import android.view.View
import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.tencent.mars.xlog.Log
import app.util.KeyboardHelper

private const val TAG = "UpnpService"

class TaggedTask(val tag: Int, val target: Any, val arg: Any) :
    Runnable {

    override fun run() {
        // The tag decides which types target and arg are cast to. A mismatch throws
        // ClassCastException.
        when (tag) {
            0 -> (target as UpnpService).let { service ->
                val clientId = arg as String
                Log.i(TAG, "upnp service resume.")
                // Resume is sent only from PAUSED. Other states are ignored.
                if (service.sessions[clientId]?.state == PlayerState.PAUSED) {
                    service.remotePlayer?.let {
                        it.handler.post(
                            RemotePlayer.RenderPlayAsyncTask(it.device, it.control, it.listener)
                        )
                    }
                }
            }

            1 -> (arg as NetworkTypeObserver.Listener).onNetworkTypeChanged((target as NetworkTypeObserver).networkType)

            else -> (target as Context).let {
                // Any other tag needs a Context target and a View arg.
                arg as View

                KeyboardHelper.showKeyboard(it, arg)
            }
        }
    }
}
