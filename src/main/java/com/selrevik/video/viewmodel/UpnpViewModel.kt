/*
 * Drives casting of an episode to a UPnP renderer by relaying UI commands to the process-wide
 * CastManager and the bound UpnpService, and republishes their callbacks as LiveData. Device
 * discovery callbacks update a locked map keyed by udnId, and its values are posted as the devices
 * list; state and progress callbacks feed stateLiveData and positionLiveData. play builds a cast
 * URL from the given PlayInfo, or from a fetched highest-resolution entry when none is given, and
 * hands it to CastManager.castTo with playPosition. Playback commands are forwarded only when
 * CastManager holds a subscription id and the current state allows them. The instance registers as
 * a CastManager listener on creation and unregisters in onCleared.
 */
package com.selrevik.video.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ShowRepository
import app.cast.CastManager
import app.cast.CastServiceConnection
import app.cast.PlayerController
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import com.google.android.exoplayer2.util.UriUtil
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series
import com.tencent.mars.xlog.Log
import app.concurrent.AppDispatchers
import upnp.tasks.Framework
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.normalize
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock

class UpnpViewModel : ViewModel(), PlayerController, CastManager.CastListener {

    /**
     * Holds the renderer chosen in the UI; play casts only while it is non-null, and clearDevices
     * resets it to null.
     */
    override val selectedDevice: MutableLiveData<RemoteDevice?> = object : MutableLiveData<RemoteDevice?>() {}

    override val stateLiveData: MutableLiveData<PlayerState> =
        MutableLiveData<PlayerState>(PlayerState.NONE)

    /**
     * Keyed by udnId, so a device announced twice replaces its earlier entry instead of appearing
     * twice; it is read and written only while deviceLock is held.
     */
    private val deviceMap = HashMap<String, RemoteDevice>()
    private val deviceLock = ReentrantLock()

    /**
     * Receives a fresh copy of deviceMap's values after every change; devicesLiveData returns this
     * same object.
     */
    val devices = MutableLiveData<List<RemoteDevice>>()

    override val positionLiveData = MutableLiveData<Long>(0L)

    override val volumeLiveData = MutableLiveData(0)

    override val devicesLiveData: MutableLiveData<List<RemoteDevice>> get() = devices

    override fun position(): Long = playPosition

    /**
     * Pairs this instance's own series and episode fields, which play never sets; play writes
     * CastManager.episode and CastManager.series instead.
     */
    override val seriesAndEpisode: Pair<Series?, Episode?>
        get() = series to episode

    override var series: Series? = null

    override var episode: Episode? = null

    override val duration get() = totalDuration

    /**
     * Reports startOffset, a public var that nothing in this class assigns.
     */
    override val bufferedPosition: Long
        get() = startOffset

    /**
     * Nothing is sent until a subscription id exists; the float volume and mute flag pass through
     * unchanged.
     */
    override fun setVolume(volume: Float, mute: Boolean) {
        CastManager.subscriptionId?.let {
            CastManager.upnpService?.setVolume(it, mute, volume)
        }
    }

    /**
     * Seeds the list from devices CastManager already knows, so a new ViewModel shows them without
     * waiting for fresh discovery callbacks.
     */
    init {
        CastManager.listeners.add(this)
        deviceLock.lock()
        try {
            CastManager.devices?.forEach {
                deviceMap[it.udnId] = it
            }
            devices.postValue(deviceMap.values.toList())
        } finally {
            deviceLock.unlock()
        }
        // setValue is used here rather than postValue, so the ViewModel must be constructed on the
        // main thread.
        stateLiveData.value = CastManager.playbackState
        positionLiveData.value = 0L
    }

    override fun play(episode: Episode, series: Series, info: PlayInfo?) {
        CastManager.episode = episode
        CastManager.series = series
        // With no selected device nothing is cast; the service is bound and the session kept alive
        // instead.
        val device = selectedDevice.value
        if (device != null) {
            if (info != null) {
                // removeLocalParam drops the m3u8_type and update_media_manifest flags when they
                // equal "1" before the URL goes to the renderer.
                val castUri = removeLocalParam(info).toString()
                Log.i("UpnpViewModel", "upnp play : $playPosition, $info, $castUri.")
                // The "uk" query parameter serves as the media key, falling back to the whole URL.
                CastManager.castTo(
                    device,
                    castUri,
                    Uri.parse(castUri).getQueryParameter("uk") ?: castUri,
                    buildDisplayTitle(CastManager.episode, CastManager.series),
                    playPosition
                )
            } else {
                Log.i("UpnpViewModel", "upnp play with offline mode.")
                // Without a PlayInfo the play info is fetched on the IO context and the
                // highest-resolution entry is cast; a null entity or no pick casts nothing, and
                // any thrown error is only logged.
                viewModelScope.launch(AppDispatchers.errorHandler) {
                    try {
                        val response = withContext(AppDispatchers.ioContext) {
                            ShowRepository.showApi.getPlayInfo(
                                episode.showIdCode, episode.playIdCode, 0
                            )
                        }
                        val playInfo = response.entity?.let {
                            PlayEntity.highestResolutionPlayInfo(it)
                        }
                        if (playInfo != null) {
                            val castUri = removeLocalParam(playInfo).toString()
                            Log.i(
                                "UpnpViewModel",
                                "upnp offline play : $playPosition, $info, $castUri."
                            )
                            CastManager.castTo(
                                device,
                                castUri,
                                Uri.parse(castUri).getQueryParameter("uk") ?: castUri,
                                buildDisplayTitle(CastManager.episode, CastManager.series),
                                playPosition
                            )
                        }
                    } catch (t: Throwable) {
                        Log.printErrStackTrace("UpnpViewModel", t, "upnp request video info failed.")
                    }
                }
            }
        } else {
            bindUpnpService()
            reset()
        }
    }

    override var playInfo: PlayInfo? = null

    override fun volumeUp() {
        // The value is never null because it starts at 0; each step moves it by 1 and reaches the
        // renderer through volumeObserver once bindUpnpService has registered it.
        volumeLiveData.value = volumeLiveData.value!! + 1
    }

    override fun volumeDown() {
        volumeLiveData.value = volumeLiveData.value!! - 1
    }

    override fun pause() {
        // Pausing is sent only from PLAYING; any other state logs a warning and sends nothing.
        if (CastManager.playbackState != PlayerState.PLAYING) {
            Log.w("UpdpClient", "pause when state : ${CastManager.playbackState}")
        } else {
            CastManager.subscriptionId?.let {
                CastManager.upnpService?.pause(it)
            }
        }
    }

    override fun resume() {
        // Resuming is sent only from PAUSED; other states are logged and ignored.
        if (CastManager.playbackState != PlayerState.PAUSED) {
            Log.w("UpdpClient", "resume when state : ${CastManager.playbackState}")
        } else {
            CastManager.subscriptionId?.let {
                CastManager.upnpService?.resume(it)
            }
        }
    }

    override fun reset() {
        // Only refreshes CastManager's session; local state and LiveData are left as they are.
        CastManager.keepAlive()
    }

    override fun start() {
        bindUpnpService()
    }

    override fun stop() {
        stopPlayback()
    }

    /**
     * Get playing status.
     */
    override fun onStateChanged(state: PlayerState) {
        // States past ordinal 6 drop the known devices.
        if (state.ordinal > 6) {
            clearDevices()
        }
        stateLiveData.postValue(state)
    }

    /**
     * Callback which is called when an item is added to devices list.
     */
    override fun onDeviceAdded(device: RemoteDevice) {
        // Each change posts a new list copied under the lock, so observers never see the map being
        // mutated.
        deviceLock.lock()
        try {
            deviceMap[device.udnId] = device
            devices.postValue(deviceMap.values.toList())
        } finally {
            deviceLock.unlock()
        }
    }

    /**
     * Callback which is called when an item is removed from devices list.
     */
    override fun onDeviceRemoved(device: RemoteDevice) {
        deviceLock.lock()
        try {
            deviceMap.remove(device.udnId)
            devices.postValue(deviceMap.values.toList())
        } finally {
            deviceLock.unlock()
        }
    }

    override fun onTrackInfoChanged() {
    }

    /**
     * Callback which is called when duration/position changed.
     */
    override fun onProgressUpdate(currPos: Long, totalDuration: Long) {
        // The position goes to observers, while the duration is stored for the duration property
        // and not posted.
        positionLiveData.postValue(currPos)
        this.totalDuration = totalDuration
    }

    override fun seekTo(position: Long) {
        // Seeking requires PLAYING, so a seek requested while paused is dropped with a warning.
        if (CastManager.playbackState != PlayerState.PLAYING) {
            Log.w("UpdpClient", "seek to when state : ${CastManager.playbackState}")
        } else {
            CastManager.subscriptionId?.let {
                CastManager.upnpService?.seekTo(position, it)
            }
        }
    }

    override fun seekBy(offset: Long) {
        if (CastManager.playbackState != PlayerState.PLAYING) {
            Log.w("UpdpClient", "seek by when state : ${CastManager.playbackState}")
        } else {
            CastManager.subscriptionId?.let {
                CastManager.upnpService?.seekBy(offset, it)
            }
        }
    }

    /**
     * Forwards every volumeLiveData value as an unmuted volume; added with observeForever in
     * bindUpnpService and removed in onCleared.
     */
    private val volumeObserver = Observer<Int> {
        setVolume(it.toFloat(), false)
    }

    /**
     * Start position passed to castTo on both play paths and returned by position(); set by
     * callers before play.
     */
    var playPosition: Long = 0L

    override fun onCleared() {
        super.onCleared()
        volumeLiveData.removeObserver(volumeObserver)
        CastManager.listeners.remove(this@UpnpViewModel)
        // Playback is stopped on teardown only when nothing is being cast or the state ordinal is
        // at least 6; otherwise the cast continues after this ViewModel is gone.
        if (CastManager.episode == null || CastManager.playbackState.ordinal >= 6) {
            stopPlayback()
        }
    }

    /**
     * Compares the episode CastManager is casting with this instance's episode field; false
     * whenever nothing is being cast.
     */
    val isCurrentEpisode: Boolean
        get() = CastManager.episode != null && CastManager.episode == episode

    private fun clearDevices() {
        // postValue is used throughout, so this can run from callback threads; the list is emptied
        // before the map and the selection are cleared.
        devices.postValue(mutableListOf())
        deviceLock.lock()
        try {
            deviceMap.clear()
        } finally {
            deviceLock.unlock()
        }
        selectedDevice.postValue(null)
    }

    private fun bindUpnpService() {
        // Registers volumeObserver so later volumeLiveData changes reach the renderer.
        volumeLiveData.observeForever(volumeObserver)
        // The service is bound only while there is no subscription id; each bind sends a new
        // random client id under "key_client_id", and the connection is handled by
        // CastServiceConnection.
        if (CastManager.subscriptionId == null) {
            val clientId = UUID.randomUUID().toString()
            val context = Framework.contextGetter()
            val connection = CastServiceConnection()
            val intent = Intent(context, UpnpService::class.java)
            intent.putExtra("key_client_id", clientId)
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } else {
            Log.i("UpdpClient", "service had started before.")
        }
    }

    fun stopPlayback() {
        // Posts STOPPED and clears devices, drops pending main-handler work, sends stopPlay for
        // the current subscription, then clears CastManager's episode, series and subscription id,
        // stops the service and empties its shared device list.
        stateLiveData.postValue(PlayerState.STOPPED)
        clearDevices()
        CastManager.mainHandler.removeCallbacksAndMessages(null)
        CastManager.subscriptionId?.let {
            val service = CastManager.upnpService
            if (service != null) {
                service.stopPlay(it)
            } else {
                Log.w("UpdpClient", "server remote not found.")
            }
        }
        CastManager.episode = null
        CastManager.series = null
        CastManager.subscriptionId = null
        CastManager.upnpService?.stop()
        CastManager.devicesLock.lock()
        CastManager.devices!!.clear()
        CastManager.devicesLock.unlock()
    }

    private var totalDuration: Long = 0L

    var startOffset: Long = 0L

    private fun buildDisplayTitle(episode: Episode?, series: Series?): String? {
        // For example, with isEpisodes 1, showTitle "Show" and displayName "Ep 3" the title is
        // "Show-Ep 3"; otherwise it is just showTitle, or null when series is null.
        return if (series?.isEpisodes == 1) {
            "${series.showTitle}-${episode?.displayName}"
        } else {
            series?.showTitle
        }
    }

    private fun removeLocalParam(info: PlayInfo): Uri {
        // For example "a?m3u8_type=1&x=2" becomes "a?x=2", while m3u8_type=0 is kept; playUrl must
        // be non-null here.
        var uri = Uri.parse(normalize(info.playUrl!!))
        if ("1" == uri.getQueryParameter("m3u8_type")) {
            uri = UriUtil.removeQueryParameter(uri, "m3u8_type")
        }
        if ("1" == uri.getQueryParameter("update_media_manifest")) {
            uri = UriUtil.removeQueryParameter(uri, "update_media_manifest")
        }
        return uri
    }

    /**
     * True while the episode shown here is the one being cast.
     */
    fun isCasting(): Boolean = isCurrentEpisode

    /**
     * Resumes the paused remote playback.
     */
    override fun disconnect() {
        resume()
    }

    /**
     * Moves the remote playback by [duration] seconds, back when negative.
     */
    override fun setDuration(duration: Long) {
        seekBy(duration)
    }

    /**
     * Keeps the cast session alive while a cast dialog shows.
     */
    override fun prepareNext() {
        reset()
    }

    /**
     * The renderer volume last set here.
     */
    fun upnpVolume(): Int = volumeLiveData.value ?: 0

}
