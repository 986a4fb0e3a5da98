package app.cast

import androidx.lifecycle.MutableLiveData
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series

/**
 * Controls playback on a remote device. The LiveData getters expose the device list, state, volume
 * and position for observers.
 */
interface PlayerController {
    fun play(ep: Episode, series: Series, playInfo: PlayInfo)
    fun resume()
    fun start()
    fun pause()
    fun stop()
    fun reset()
    fun prepareNext()
    fun disconnect()
    fun seekTo(position: Long)
    fun setDuration(duration: Long)
    fun setVolume(volume: Float, silenceIfPlaying: Boolean)

    fun position(): Long
    fun getBufferedPosition(): Long
    fun getDuration(): Long
    fun getSelectedDevice(): MutableLiveData<RemoteDevice>
    fun getSeriesAndEpisode(): Pair<Series, Episode>
    fun getPlayInfo(): PlayInfo

    fun getDevicesLiveData(): MutableLiveData<List<RemoteDevice>>
    fun getStateLiveData(): MutableLiveData<UpnpService.PlayerStateHolder.PlayerState>
    fun getVolumeLiveData(): MutableLiveData<Int>
    fun getPositionLiveData(): MutableLiveData<Long>
}
