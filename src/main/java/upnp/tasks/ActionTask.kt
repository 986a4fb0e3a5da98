/*
 * Runs one of five unrelated actions picked by tag on an untyped target, which must match its
 * branch's cast or run throws ClassCastException: tag 0 halts UPnP searching, 1 copies a switch's
 * on or off values into two config entries, 2 cancels an ad control timer, 3 applies the system
 * brightness to a player, and any other tag scrolls a RecyclerView to its top.
 */
package upnp.tasks

import androidx.recyclerview.widget.RecyclerView
import app.startup.StartupSwitch
import app.ui2.BrightnessUtil
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.player.CommonVideoPlayer
import com.tencent.mars.xlog.Log
import player.BrightnessRunnable

private const val TAG = "UpnpService"

class ActionTask(val target: Any, val tag: Int) : Runnable {
    override fun run() {
        when (tag) {
            0 -> (target as UpnpService).let { service ->
                Log.i(TAG, "upnp service stop to search.")
                service.searching = false
                // removeCallbacks drops only a searchTask still queued on the handler, not one
                // that is already running.
                service.handler.removeCallbacks(service.searchTask)
            }

            1 -> (target as StartupSwitch).let { switch ->
                switch.config.let {
                    // Each entry is locked on its own, so value and extra change together per
                    // entry, but the two entries are not updated as one.
                    synchronized(it.first) {
                        it.first.value = if (switch.isOn) it.first.onValue else it.first.offValue
                        it.first.extra = if (switch.isOn) it.first.onExtra else it.first.offExtra
                    }
                    synchronized(it.second) {
                        it.second.value = if (switch.isOn) it.second.onValue else it.second.offValue
                        it.second.extra = if (switch.isOn) it.second.onExtra else it.second.offExtra
                    }
                }
            }

            2 -> PlayerLogicView.cancelControlTimerForAd(target as PlayerLogicView)

            3 -> (target as CommonVideoPlayer).let { player ->
                val systemBrightness =
                    BrightnessUtil.getSystemBrightness(player.context)
                player.post(BrightnessRunnable(player, systemBrightness))
            }

            else -> (target as RecyclerView).let { recyclerView ->
                recyclerView.scrollToPosition(0)
            }
        }
    }
}
