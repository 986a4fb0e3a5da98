/*
 * Turns video player callbacks into updates on a PlayerLogicView: ad overlay and paused ad, title
 * and fullscreen controls, saved progress, and system bars. Most overrides forward straight to
 * view methods, and the fullscreen enter and quit handlers mirror each other. Callbacks not
 * overridden keep the base class behavior, and onQuitSmallWidget is overridden to do nothing.
 */
package listeners

import android.app.Activity
import android.os.Build
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import app.playback.getPlayTime
import com.google.android.exoplayer2.SeekParameters
import com.selrevik.video.activity.PlayerLogicView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.selrevik.video.util.video.Exo2PlayerManager

class PlayerStateListener(private val view: PlayerLogicView) : GSYSampleCallBack() {

    override fun onAutoComplete(url: String?, vararg any: Any?) {
        PlayerLogicView.cancelControlTimerForAd(view)
    }

    override fun onClickResume(url: String?, vararg any: Any?) {
        // Deferred with post so the player's currentState is read after the current click handling
        // returns.
        view.binding.videoView.post {
            view.updatePausedAd(view.player.currentState)
        }
    }

    /**
     * Progress is reported as 0 of 0 before the play state is reset, so no stale position remains
     * after an error.
     */
    override fun onPlayError(url: String?, vararg any: Any?) {
        view.updateAdOverlay(url, false)
        view.playerViewModel.updateProgress(0L, 0L, null)
        view.playerViewModel.resetPlayState()
    }

    override fun onQuitFullscreen(url: String?, vararg any: Any?) {
        view.updateAdOverlay(url, true)
        view.updateAdVolumeIcon()
        view.updateShadowVisibility()
        view.updateTitle()
        // The detail page index goes back to 0 on quit, matching the 1 set on entering fullscreen.
        view.orientationUtils?.backToProtVideo()
        view.mainActivity.playerViewModel.detailPageIndex.value = 0
        val activity = view.binding.root.context as Activity
        // API 30 and later show the system bars through the insets controller; older versions
        // reapply the saved systemUiVisibility flags and change nothing if none were saved.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, true)
            WindowInsetsControllerCompat(activity.window, view.binding.root)
                .show(WindowInsetsCompat.Type.systemBars())
        } else {
            view.savedSystemUiVisibility?.apply {
                activity.window.decorView.systemUiVisibility = toInt()
            }
        }
    }

    override fun onClickStartError(url: String?, vararg any: Any?) {
        view.playerViewModel.requestShowDetail(false)
    }

    override fun onPrepared(url: String?, vararg any: Any?) {
        view.orientationUtils?.setEnable(view.binding.videoView.isRotateWithSystem)
        // The seek parameter is set only for the Exo player; NEXT_SYNC makes seeks snap to the
        // next sync frame, and any exception is swallowed so preparation still completes.
        if (view.binding.videoView.getGSYVideoManager().player is Exo2PlayerManager) {
            try {
                (view.binding.videoView.getGSYVideoManager().player as Exo2PlayerManager).setSeekParameter(
                    SeekParameters.NEXT_SYNC
                )
            } catch (e: Exception) {
            }
        }
    }

    override fun onClickSeekbar(url: String?, vararg any: Any?) {
        view.updateAdOverlay(url, false)
        view.shadowView.isVisible = false
        // Both values must be non-null, as !! throws otherwise; only the position is used, and a
        // zero position is not saved.
        var pair = view.playerViewModel.videoPosition.value!! to view.playerViewModel.videoDuration.value!!
        var position = pair.first
        if (position > 0) {
            view.saveProgress(position)
        }
        // The next start seeks to the view model's play time rather than to the raw position saved
        // above.
        view.player.setSeekOnStart(view.playerViewModel.getPlayTime())
    }

    override fun onClickStop(url: String?, vararg any: Any?) {
        view.binding.videoView.post {
            view.updatePausedAd(view.player.currentState)
        }
    }

    override fun onComplete(url: String?, vararg any: Any?) {
        PlayerLogicView.cancelControlTimerForAd(view)
    }

    override fun onStartPrepared(url: String?, vararg any: Any?) {
        view.updateAdOverlay(url, true)
    }

    override fun onQuitSmallWidget(url: String?, vararg any: Any?) {}

    override fun onClickBlank(url: String?, vararg any: Any?) {
        PlayerLogicView.cancelControlTimerForAd(view)
    }

    override fun onEnterFullscreen(url: String?, vararg any: Any?) {
        view.updateAdOverlay(url, true)
        view.updateAdVolumeIcon()
        view.updatePausedAd(view.player.currentState)
        view.updateTitle()
        view.updateNextEpisodeButton()
        // Immersive mode and the shadow update run only when the player itself reports being
        // fullscreen.
        if (view.player.isIfCurrentIsFullscreen) {
            view.enterImmersiveMode()
            view.updateShadowVisibility()
        }
        view.mainActivity.playerViewModel.detailPageIndex.value = 1
        view.updateRatioSelect()
        view.updateResolutionChoices()
        view.updateSpeedSelect()
    }

}
