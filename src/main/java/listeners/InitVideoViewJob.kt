package listeners

import com.selrevik.video.activity.PlayerLogicView

/** The player's part of each return to the screen, beside [PlayerOrientationJob]. */
class InitVideoViewJob(private val view: PlayerLogicView) {

    fun start() {
        // Each time the activity reaches STARTED, orientation sensing is paused again unless
        // isPortraitIdle holds.
        view.orientationUtils?.setIsPause(!view.isPortraitIdle())
    }
}
