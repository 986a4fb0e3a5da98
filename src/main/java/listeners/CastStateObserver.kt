/*
 * Reacts to LiveData emissions on casting screens, and kind picks its role. Kind 0 treats the
 * target as a PlayerLogicView. It maps each player state to a cast title text and, only while
 * upnpViewModel reports casting, to a play/pause icon code. Any other kind treats the target as an
 * UpnpPanelDialog and, given a device list, may ask it to find the last device. Target and value
 * are cast unchecked, so a kind paired with the wrong target or value type throws
 * ClassCastException on the first emission.
 */
package listeners

import androidx.lifecycle.Observer
import com.evlania.candy.upnp.RemoteDevice
import com.evlania.candy.upnp.UpnpService
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.tencent.mars.xlog.Log

class CastStateObserver(
    private val target: Any,
    private val kind: Int
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val host = target as PlayerLogicView
                // A null state is allowed by this cast; it falls to the else branch below and is
                // only logged.
                val state = value as UpnpService.PlayerStateHolder.PlayerState?
                Log.d(host::class.java.simpleName, "player view receive state : $state")
                // Every handled state sets the title text, and the play/pause icon changes only
                // while casting. The second title argument is true only for PLAYING and
                // PAUSED.
                when (state) {
                    // These three states share one title and icon 1, so BUFFERED looks the same to
                    // the user as IDLE.
                    UpnpService.PlayerStateHolder.PlayerState.IDLE, UpnpService.PlayerStateHolder.PlayerState.BUFFERING, UpnpService.PlayerStateHolder.PlayerState.BUFFERED -> {
                        host.updateCastTitle("投屏设备搜索中", false)
                        host.apply {
                            if (upnpViewModel.isCasting()) {
                                updatePlayPauseIcon(1)
                            }
                        }
                    }
                    UpnpService.PlayerStateHolder.PlayerState.OPENED -> {
                        host.updateCastTitle("投屏连接中", false)
                        host.apply {
                            if (upnpViewModel.isCasting()) {
                                updatePlayPauseIcon(3)
                            }
                        }
                    }
                    UpnpService.PlayerStateHolder.PlayerState.PLAYING -> {
                        // The show title comes from the first element of seriesAndEpisode; if that
                        // is null, the string template prints the text "null".
                        host.updateCastTitle(
                            "投屏播放 : ${host.upnpViewModel.seriesAndEpisode.first?.showTitle}",
                            true
                        )
                        host.apply {
                            if (upnpViewModel.isCasting()) {
                                updatePlayPauseIcon(2)
                            }
                        }
                    }
                    UpnpService.PlayerStateHolder.PlayerState.PAUSED -> {
                        host.updateCastTitle("投屏播放暂停", true)
                        host.apply {
                            if (upnpViewModel.isCasting()) {
                                updatePlayPauseIcon(5)
                            }
                        }
                    }
                    UpnpService.PlayerStateHolder.PlayerState.STOPPED -> {
                        host.updateCastTitle("播放已停止", false)
                        host.apply {
                            if (upnpViewModel.isCasting()) {
                                updatePlayPauseIcon(6)
                            }
                        }
                    }
                    // The four failure states all set icon 7 and differ only in their title text.
                    UpnpService.PlayerStateHolder.PlayerState.SESSION_VALIDATE_EXCEPTION -> {
                        host.updateCastTitle("投屏服务状态失效", false)
                        host.apply {
                            if (upnpViewModel.isCasting()) {
                                updatePlayPauseIcon(7)
                            }
                        }
                    }
                    UpnpService.PlayerStateHolder.PlayerState.LOCAL_CONNECTION_EXCEPTION -> {
                        host.updateCastTitle("投屏服务错误", false)
                        host.apply {
                            if (upnpViewModel.isCasting()) {
                                updatePlayPauseIcon(7)
                            }
                        }
                    }
                    UpnpService.PlayerStateHolder.PlayerState.CONNECTION_DISCONNECTED -> {
                        host.updateCastTitle("投屏断开服务", false)
                        host.apply {
                            if (upnpViewModel.isCasting()) {
                                updatePlayPauseIcon(7)
                            }
                        }
                    }
                    UpnpService.PlayerStateHolder.PlayerState.CONNECTION_LOST -> {
                        host.updateCastTitle("投屏服务中断", false)
                        host.apply {
                            if (upnpViewModel.isCasting()) {
                                updatePlayPauseIcon(7)
                            }
                        }
                    }
                    else -> { /* no-op */
                    }
                }
            }
            else -> {
                val host = target as UpnpPanelDialog
                // An emitted null or non-list value throws at this cast; element types are not
                // checked until the elements are used.
                val devices = value as List<RemoteDevice>
                // An empty list does nothing, so a scan that finds no devices leaves the dialog
                // untouched.
                if (devices.isNotEmpty()) {
                    // findLastDevice runs only when the volume value is at most 1, so 0 or 1
                    // proceeds and 2 does not; a null volume value throws through !!.
                    if (host.viewModel.volumeLiveData.value!! <= 1) {
                        host.findLastDevice(devices)
                    }
                }
            }
        }
    }
}
