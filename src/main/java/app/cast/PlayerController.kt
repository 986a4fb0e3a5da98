/*
 * Declares the control surface for a cast player: playback commands, seeking, volume, and the
 * current series, episode and play info. Observable state is exposed as MutableLiveData, so
 * callers can both observe and post values. This covers devices, the selected device, player
 * state, volume and position. Position is read through a function, while buffered position and
 * duration are properties.
 */
package app.cast

import androidx.lifecycle.MutableLiveData
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayInfo
import com.selrevik.video.bean.parcel.Series

interface PlayerController {
    fun play(ep: Episode, series: Series, playInfo: PlayInfo?)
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
    fun volumeUp()
    fun volumeDown()
    fun seekBy(offset: Long)

    fun position(): Long
    val bufferedPosition: Long
    val duration: Long
    val selectedDevice: MutableLiveData<RemoteDevice?>
    val seriesAndEpisode: Pair<Series?, Episode?>
    var series: Series?
    var episode: Episode?
    var playInfo: PlayInfo?

    val devicesLiveData: MutableLiveData<List<RemoteDevice>>
    val stateLiveData: MutableLiveData<UpnpService.PlayerStateHolder.PlayerState>
    val volumeLiveData: MutableLiveData<Int>
    val positionLiveData: MutableLiveData<Long>
}
