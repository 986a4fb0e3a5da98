/*
 * Another kind-switched LiveData observer for casting. Kind 0 treats the target as a
 * PlayerLogicView and, while casting, shows the playing icon and title and redraws the progress
 * bar. Other kinds treat the target as an UpnpPanelDialog and start playback once a device is
 * emitted.
 */
package listeners

import androidx.lifecycle.Observer
import com.evlania.candy.upnp.RemoteDevice
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.tencent.mars.xlog.Log

class PlaybackObserver(
    private val target: Any,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val host = target as PlayerLogicView
                val pos = value as Long?
                if (host.upnpViewModel.isCasting()) {
                    host.apply {
                        updatePlayPauseIcon(2)
                        updateCastTitle(
                            "投屏播放 : ${upnpViewModel.seriesAndEpisode.first?.showTitle}",
                            true
                        )
                    }
                    // The percentage is positionLiveData divided by startOffset if that is
                    // positive, else by duration, times 100; for example, 30000 of 120000 gives
                    // 25. positionLiveData must be non-null or !! throws.
                    host.binding.progressBar.progress = (host.upnpViewModel.positionLiveData.value!!.toFloat() /
                            (if (host.upnpViewModel.startOffset > 0L) host.upnpViewModel.startOffset
                            else if (host.upnpViewModel.duration > 0L) host.upnpViewModel.duration
                            else 0L) * 100).toInt()
                }
            }
            else -> {
                val host = target as UpnpPanelDialog
                val device = value as RemoteDevice?
                if (device != null) {
                    host.binding.tvDeviceName.text = device.friendlyName
                    val series = host.viewModel.seriesAndEpisode.first
                    val episode = host.viewModel.seriesAndEpisode.second
                    // Playback needs both series and episode; if either is null, only a warning is
                    // logged.
                    if (series != null && episode != null) {
                        host.viewModel.play(episode, series, host.viewModel.playInfo)
                    } else {
                        Log.w(
                            "UpnpPanelDialog",
                            "empty info for upnp : ${host.viewModel.seriesAndEpisode}"
                        )
                    }
                }
            }
        }
    }
}
