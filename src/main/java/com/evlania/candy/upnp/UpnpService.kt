package com.evlania.candy.upnp

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import com.evlania.candy.upnp.rendercontrol.RemotePlayer
import com.tencent.mars.xlog.Log
import java.io.IOException
import java.io.UncheckedIOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import org.cybergarage.upnp.AllowedValueRange
import org.cybergarage.upnp.ControlPoint
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.device.DeviceChangeListener
import upnp.tasks.ActionTask
import upnp.tasks.ClientDeathRecipient
import upnp.tasks.PauseTask
import upnp.tasks.PlayUrlTask
import upnp.tasks.SeekTask
import upnp.tasks.TaggedLongTask

private const val TAG = "UpnpService"
private const val AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1"

/**
 * The cast service that clients bind (with their id in the "key_client_id" extra) to find UPnP
 * renderers and play on them through [IUpnp]. All its work runs on one handler thread: the device
 * search, the client sessions and the renderer actions (the Runnables in upnp/tasks and
 * [RemotePlayer]'s tasks), whose results come back through [UpnpPlaybackCallback].
 */
class UpnpService : Service() {

    private val thread = HandlerThread("upnp-service").apply { start() }
    val handler = Handler(thread.looper)
    val controlPoint = ControlPoint()

    /** The registered clients' callbacks, by client id. */
    val clients: MutableMap<String, IUpnpCallback> = ConcurrentHashMap()

    /** The renderers found, by UDN. */
    val devices: MutableMap<String, Device> = ConcurrentHashMap()

    /** Each client's session, by client id. */
    val sessions: MutableMap<String, PlayerStateHolder> = ConcurrentHashMap()

    @Volatile
    var started = false

    @Volatile
    var searching = false
    var remotePlayer: RemotePlayer? = null

    /** A seek is on its way; progress is not reported until it completes. */
    @Volatile
    var pendingSeek = false

    /** The progress has reached the position the cast started from. */
    @Volatile
    var firstSeekDone = false

    /** A pause is on its way, so a PLAYING report means PAUSED. */
    @Volatile
    var pausing = false

    @Volatile
    var stopRequested = false

    private var startPosition = 0L
    private var boundClientId: String? = null
    private var loopSession: String? = null

    /** Searches and searches again while [searching] is set. */
    val searchTask: Runnable = object : Runnable {
        override fun run() {
            controlPoint.search()
            if (searching) handler.postDelayed(this, SEARCH_INTERVAL_MS)
        }
    }

    /** Polls the renderer's transport state, the duration until it is known, and the progress. */
    private val stateLoop = object : Runnable {
        override fun run() {
            val player = remotePlayer ?: return
            val session = sessions[loopSession ?: return] ?: return
            if (stopRequested) return
            handler.post(RemotePlayer.RenderGetTransportAsyncTask(player.device, player.control, player.listener))
            if (session.duration <= 0) {
                handler.post(RemotePlayer.RenderGetDurationAsyncTask(player.device, player.control, player.listener))
            }
            handler.post(RemotePlayer.RenderGetProgressAsyncTask(player.device, player.control, player.listener))
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    private val deviceListener = object : DeviceChangeListener {
        override fun deviceAdded(device: Device) {
            handler.post {
                if (device.getService(AVTRANSPORT) == null) return@post
                Log.i(TAG, "device added : $device")
                devices[device.udn] = device
                clients.keys.forEach { id -> notify(id) { it.onDeviceAdded(device.toRemote()) } }
            }
        }

        override fun deviceRemoved(device: Device) {
            handler.post {
                if (devices.remove(device.udn) != null) {
                    clients.keys.forEach { id -> notify(id) { it.onDeviceRemoved(device.toRemote()) } }
                }
            }
        }
    }

    private val binder = object : IUpnp.Stub() {
        override fun registerCallback(callback: IUpnpCallback): String {
            val id = Ref.ObjectRef<String>()
            id.element = boundClientId?.takeIf { !clients.containsKey(it) } ?: UUID.randomUUID().toString()
            clients[id.element] = callback
            callback.asBinder().linkToDeath(ClientDeathRecipient(id, this@UpnpService), 0)
            Log.i(TAG, "client[${id.element}] registered.")
            handler.post { devices.values.forEach { d -> notify(id.element) { it.onDeviceAdded(d.toRemote()) } } }
            return id.element
        }

        override fun start() {
            Log.i(TAG, "upnp service start to search.")
            started = true
            search()
        }

        override fun stop() {
            started = false
            handler.post(ActionTask(this@UpnpService, 0))
        }

        override fun refresh(clientId: String) {
            if (!clients.containsKey(clientId)) {
                Log.w(TAG, "refresh from unknown client[$clientId].")
                return
            }
            if (started) search()
        }

        override fun play(clientId: String, device: RemoteDevice, title: String?, url: String, subtitle: String?, position: Long) {
            handler.post {
                startPosition = position
                firstSeekDone = false
                PlayUrlTask(this@UpnpService, clientId, device, url, title, metadata(subtitle ?: title, url), position).run()
            }
        }

        override fun stopPlay(clientId: String) {
            handler.post {
                stopRequested = true
                handler.removeCallbacks(stateLoop)
                remotePlayer?.let {
                    handler.post(RemotePlayer.RenderStopAsyncTask(it.device, it.control, it.listener))
                }
                if (sessions.containsKey(clientId)) updateState(clientId, PlayerStateHolder.PlayerState.STOPPED)
            }
        }

        override fun pause(clientId: String) {
            handler.post(PauseTask(this@UpnpService, clientId))
        }

        override fun resume(clientId: String) {
            // Resume is sent only from PAUSED. Other states are ignored.
            handler.post {
                Log.i(TAG, "upnp service resume.")
                if (sessions[clientId]?.state == PlayerStateHolder.PlayerState.PAUSED) {
                    remotePlayer?.let {
                        it.handler.post(RemotePlayer.RenderPlayAsyncTask(it.device, it.control, it.listener))
                    }
                }
            }
        }

        override fun seekTo(position: Long, clientId: String) {
            handler.post(SeekTask(this@UpnpService, clientId, position))
        }

        override fun seekBy(offset: Long, clientId: String) {
            handler.post(TaggedLongTask(this@UpnpService, clientId, offset, 0))
        }

        override fun setVolume(clientId: String, mute: Boolean, volume: Float) {
            handler.post {
                val session = sessions[clientId] ?: return@post
                val player = remotePlayer ?: return@post
                val (min, max) = session.volumeRange.bounds()
                // A zero step that mutes goes to the minimum, a value above 1 is a level, else a
                // share of the range to go down (mute) or up by.
                val target = when {
                    mute && volume == 0f -> min
                    volume > 1f -> volume.toInt()
                    else -> session.volume + ((if (mute) -volume else volume) * (max - min)).roundToInt()
                }.coerceIn(min, max)
                handler.post(RemotePlayer.RenderSetVolumeAsyncTask(player.device, player.control, player.listener, target))
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        controlPoint.addDeviceChangeListener(deviceListener)
        handler.post { controlPoint.start() }
    }

    override fun onBind(intent: Intent?): IBinder {
        boundClientId = intent?.getStringExtra("key_client_id")
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        handler.post { controlPoint.stop() }
        thread.quitSafely()
    }

    /** Searches now and every few seconds; the search stops after a while unless refreshed. */
    private fun search() {
        searching = true
        handler.removeCallbacks(searchTask)
        handler.post(searchTask)
        handler.removeCallbacksAndMessages(SEARCH_TOKEN)
        handler.postAtTime(ActionTask(this, 0), SEARCH_TOKEN, SystemClock.uptimeMillis() + SEARCH_WINDOW_MS)
    }

    /** Sets the client's session state (creating the session), telling the client of a change. */
    fun updateState(clientId: String, state: PlayerStateHolder.PlayerState): PlayerStateHolder {
        val session = sessions.getOrPut(clientId) { PlayerStateHolder() }
        if (session.state != state) {
            Log.i(TAG, "client[$clientId] state : ${session.state} -> $state")
            session.state = state
            notify(clientId) { it.onStateChanged(state.ordinal) }
        }
        return session
    }

    /**
     * True when a renderer task failed. A renderer that can't be reached any more ends the session
     * as disconnected.
     */
    fun handleError(success: Boolean, errMsg: Exception?, sessionId: String): Boolean {
        if (success) return false
        Log.w(TAG, "client[$sessionId] renderer action failed : $errMsg")
        if (errMsg is UncheckedIOException || errMsg is IOException) {
            handler.removeCallbacks(stateLoop)
            remotePlayer = null
            updateState(sessionId, PlayerStateHolder.PlayerState.CONNECTION_DISCONNECTED)
        }
        return true
    }

    /** Reads the volume and its range once, then polls the renderer's state for the session. */
    fun loopGetState(sessionId: String) {
        val player = remotePlayer ?: return
        loopSession = sessionId
        handler.removeCallbacks(stateLoop)
        handler.post(RemotePlayer.RenderVolumeRangeAsyncTask(player.device, player.control, player.listener))
        handler.post(RemotePlayer.RenderGetVolumeAsyncTask(player.device, player.control, player.listener))
        handler.post(stateLoop)
    }

    fun notifyProgress(sessionId: String, device: Device, holder: PlayerStateHolder) {
        if (holder.position + 5 >= startPosition) firstSeekDone = true
        notify(sessionId) { it.onProgressUpdate(holder.position.toLong(), holder.duration, null) }
    }

    /** The volume goes out as track info: the range's minimum, its maximum and the volume. */
    fun notifyVolume(sessionId: String, device: Device, holder: PlayerStateHolder) {
        val (min, max) = holder.volumeRange.bounds()
        notify(sessionId) { it.onTrackInfoChanged(min, max, holder.volume, device.friendlyName) }
    }

    private fun notify(clientId: String, call: (IUpnpCallback) -> Unit) {
        val client = clients[clientId] ?: return
        try {
            call(client)
        } catch (e: RemoteException) {
            Log.w(TAG, "client[$clientId] unreachable : $e")
        }
    }

    private fun AllowedValueRange?.bounds(): Pair<Int, Int> =
        (this?.minimum?.toIntOrNull() ?: 0) to (this?.maximum?.toIntOrNull() ?: 100)

    private fun Device.toRemote() = RemoteDevice(udn, udn.removePrefix("uuid:"), friendlyName)

    private fun metadata(title: String?, url: String): String =
        "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" " +
            "xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"0\" parentID=\"-1\" restricted=\"1\">" +
            "<dc:title>${TextUtils.htmlEncode(title ?: "")}</dc:title><upnp:class>object.item.videoItem</upnp:class>" +
            "<res protocolInfo=\"http-get:*:*:*\">${TextUtils.htmlEncode(url)}</res></item></DIDL-Lite>"

    /**
     * A client session on one renderer.
     */
    class PlayerStateHolder {
        var state = PlayerState.NONE
        var device: Device? = null
        var remoteUrl: String? = null
        var playUrl: String? = null

        /** Position and duration in ms. */
        var position = 0
        var duration = 0L
        var volume = 0
        var volumeRange: AllowedValueRange? = null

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

            /** A renderer with no media is wrong for a session in these states. */
            fun isWrongState(state: PlayerState?, includeOpening: Boolean): Boolean = isActive(state, includeOpening)
        }
    }

    companion object {
        private const val SEARCH_INTERVAL_MS = 5_000L
        private const val SEARCH_WINDOW_MS = 60_000L
        private const val POLL_INTERVAL_MS = 1_000L
        private val SEARCH_TOKEN = Any()
    }
}
