/*
 * Collects the home view model's orientation, setting the orientation helper's pause flag from the
 * portrait-idle check and restoring brightness when Unset.
 */
package listeners

import com.selrevik.video.activity.PlayerLogicView
import home.ScreenMode
import kotlinx.coroutines.flow.collectLatest

class PlayerOrientationJob(private val view: PlayerLogicView) {

    suspend fun start() {
        view.homeViewModel.orientation.collectLatest {
            view.orientationUtils?.setIsPause(!view.isPortraitIdle())
            if (it == ScreenMode.Unset) {
                view.binding.videoView.restoreBrightness()
            }
        }
    }

}
