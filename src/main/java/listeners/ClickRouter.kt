/*
 * Routes a click to one of six actions chosen by kind, casting target to the type that branch
 * needs, so a mismatched pair throws ClassCastException. Most branches act directly on a player,
 * control or fragment. The fallback branch opens a resolution dialog built from the introduction's
 * view-model.
 */
package listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.selrevik.video.databinding.FragmentIntroductionBinding
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.WebViewFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import app.episode.ui.SelectIntroductionCallback
import app.util.KeyboardHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager

class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val b = target as PlayerLogicView
                // When the player is already fullscreen, GSYVideoManager leaves the full-window
                // mode. Otherwise the view's own toggleFullscreen handles the switch.
                if (b.binding.videoView.isIfCurrentIsFullscreen) {
                    GSYVideoManager.backFromWindowFull(b.binding.videoView.context)
                } else {
                    b.toggleFullscreen()
                }
            }
            1 -> UpnpControlLayout.rewind(target as UpnpControlLayout)
            2 -> {
                val b = target as SearchFragment
                // The keyboard is hidden before navigateUp, while requireActivity still returns
                // the hosting activity.
                KeyboardHelper.hideKeyboard(b.requireActivity())
                b.findNavController().navigateUp()
            }
            3 -> {
                (target as SeriesDownloadFragment).apply {
                    downloadAdapter.selectAllOrDeselectAll()
                }
            }
            4 -> {
                val b = target as WebViewFragment
                // When handleBack returns false, the hosting activity is finished. A null activity
                // skips this.
                if (!b.handleBack()) {
                    b.activity?.finish()
                }
            }
            else -> {
                val b = target as EpisodeIntroduction
                // A null playResolutions becomes an empty list, but resolutionIndex must hold a
                // value for the Int cast. No dialog appears while info is null.
                b.playerViewModel.info.value?.let { series ->
                    val title = (b.binding as FragmentIntroductionBinding).tvResolution.text.toString()
                    PlayResolutionDialog(
                        b.requireActivity(), title, series.playResolutions ?: emptyList(), b.playerViewModel.resolutionIndex.value as Int,
                        PlayResolutionOptions(),
                        SelectIntroductionCallback(b)
                    ).show()
                }
            }
        }
    }
}
