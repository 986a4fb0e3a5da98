package listeners

import com.selrevik.video.activity.PlayerLogicView

/**
 * "Keep casting" in the close-player prompt (PageClickListener 0): the player on the phone closes
 * and the cast session goes on.
 */
class PlayerResetAction(private val view: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        view.mainActivity.closePlayer()
    }
}
