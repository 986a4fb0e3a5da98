/*
 * Closes the player with shouldSavePosition cleared, first dismissing any open confirm dialog.
 */
package listeners

import com.selrevik.video.activity.PlayerLogicView

class PlayerCloseCallback(private val view: PlayerLogicView) : () -> Unit {
    override fun invoke() {
        view.shouldSavePosition = false
        view.confirmDialog?.dismissAllowingStateLoss()
        view.mainActivity.closePlayer()
    }
}
