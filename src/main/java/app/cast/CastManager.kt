/*
 * Holds the process-wide cast state: the discovered UPnP renderers, the bound service with its
 * subscription id, and the playback state and track indexes. CastServiceConnection sets
 * upnpService and subscriptionId on bind. From then on upnpCallback writes device, state, progress
 * and track events into these shared fields and passes each event to every registered listener.
 * castTo picks a device, stores its UDN and asks the service to play, while keepAlive refreshes
 * the subscription every 15 seconds on the main looper. Only the device list is guarded by
 * devicesLock; the other fields and the listener list are used without locking.
 */
package app.cast

import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.prefs.SettingPref
import app.statistics.Statistics
import com.evlania.candy.upnp.IUpnp
import com.evlania.candy.upnp.IUpnpCallback
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.concurrent.withLock

object CastManager : IBinder.DeathRecipient {
    val devices = ArrayList<RemoteDevice>()
    val devicesLock = ReentrantLock()
    val listeners = ArrayList<CastListener>()
    var playbackState = UpnpService.PlayerStateHolder.PlayerState.NONE
    /**
     * These three hold sentinel values until the first onTrackInfoChanged writes the real ones.
     */
    var currentIndex = Int.MIN_VALUE
    var totalCount = Int.MAX_VALUE
    var maxIndex = Int.MIN_VALUE
    var upnpService: IUpnp? = null
    var subscriptionId: String? = null
    /**
     * castTo sets this and the first progress update with a positive duration clears it, so the
     * success event is logged at most once per cast attempt.
     */
    var castStarting = false

    /**
     * The episode and series being cast, shared by every cast screen; null when nothing is.
     */
    var episode: Episode? = null
    var series: Series? = null

    /**
     * Follows playbackState, for collectors.
     */
    val stateFlow = MutableStateFlow(playbackState)

    interface CastListener {
        fun onDeviceAdded(device: RemoteDevice)
        fun onDeviceRemoved(device: RemoteDevice)
        fun onProgressUpdate(position: Long, duration: Long)
        fun onStateChanged(state: UpnpService.PlayerStateHolder.PlayerState)
        fun onTrackInfoChanged()
    }

    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * With a null device the first known device is used, and if none is known nothing happens.
     * When upnpService is null the play call is skipped, but the UDN is still saved, castStarting
     * is set and the begin event is logged.
     */
    fun castTo(
        device: RemoteDevice?,
        url: String,
        title: String?,
        subtitle: String?,
        startPosition: Long
    ) {
        val targetDevice = device ?: run {
            devicesLock.withLock {
                devices.firstOrNull()
            }
        }
        targetDevice?.let { dev ->
            dev.getUdnId()?.let {
                SettingPref.prefs.putString("last_upnp_device", it)
            }
            castStarting = true
            Statistics.logEvent("click_tv_cast_play_begin", null)
            upnpService?.play(
                subscriptionId, dev, title, url, subtitle, startPosition
            )
        }
    }

    /**
     * Clearing every pending callback before posting leaves only one scheduled tick, even when
     * this is called several times. The loop keeps running while subscriptionId is null; only the
     * refresh is skipped.
     */
    fun keepAlive() {
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(Runnable { keepAlive() }, 15000)
        subscriptionId?.let { sub ->
            upnpService?.refresh(sub)
        }
    }

    /**
     * Only logs; no cast state is cleared here.
     */
    override fun binderDied() {
        Log.w("UpdpClient", "upnp server had died.")
    }

    val upnpCallback = object : IUpnpCallback.Stub() {
        override fun onStateChanged(playerState: Int) {
            // playerState is used as a PlayerState ordinal, so a value outside that enum's range
            // throws here.
            Log.i("UpdpClient", "upnp point state changed : ${UpnpService.PlayerStateHolder.PlayerState.values()[playerState]}")
            // Any ordinal above 6 empties the device list and drops the service and subscription,
            // so later play and refresh calls are skipped until onServiceConnected sets them
            // again.
            if (playerState > 6) {
                devicesLock.withLock {
                    devices.clear()
                }
                upnpService = null
                subscriptionId = null
            }
            playbackState = UpnpService.PlayerStateHolder.PlayerState.values()[playerState]
            stateFlow.value = playbackState
            listeners.forEach { it.onStateChanged(playbackState) }
        }

        override fun onDeviceAdded(device: RemoteDevice) {
            // Removing before adding stops an equal device from being listed twice and moves a
            // re-announced device to the end of the list.
            devicesLock.withLock {
                devices.remove(device)
                devices.add(device)
            }
            listeners.forEach { it.onDeviceAdded(device) }
        }

        override fun onDeviceRemoved(device: RemoteDevice) {
            devicesLock.withLock {
                devices.remove(device)
            }
            listeners.forEach { it.onDeviceRemoved(device) }
        }

        override fun onProgressUpdate(position: Long, duration: Long, endAction: String?) {
            if (castStarting && duration > 0) {
                castStarting = false
                Statistics.logEvent("click_tv_cast_play_success", null)
            }
            listeners.forEach { it.onProgressUpdate(position, duration) }
        }

        override fun onTrackInfoChanged(
            currentIndex: Int,
            totalCount: Int,
            numberReturned: Int,
            series: String?
        ) {
            // maxIndex takes numberReturned, and the series argument is not used.
            this@CastManager.currentIndex = currentIndex
            this@CastManager.totalCount = totalCount
            this@CastManager.maxIndex = numberReturned
            listeners.forEach { it.onTrackInfoChanged() }
        }
    }
}
