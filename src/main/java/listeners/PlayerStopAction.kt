package listeners

import com.selrevik.video.activity.PlayerLogicView

/**
 * "Close all" in the close-player prompt (PageClickListener 0): the cast playback stops, then the
 * player on the phone closes.
 */
class PlayerStopAction(private val view: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        view.upnpViewModel.stopPlayback()
        view.mainActivity.closePlayer()
    }
}
