/*
 * One listener class serves several screens: the integer action chooses which type the untyped
 * target is cast to and which UI step runs. A target that does not match its action's type throws
 * ClassCastException on click. The steps include running a callback, leaving fullscreen, closing
 * or helping with casting, leaving download edit mode, a gated download flow, showing the danmu
 * popup and navigating up.
 */
package app.click

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import core.AppContext
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.activity.detail.UpnpSearchDialog
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.fragment.home.VideoWish
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import app.statistics.Statistics
import app.prefs.SessionPref
import app.paging.refresh.ContactHelper
import app.episode.ui.EpisodeIntroVipLambda
import app.episode.ui.RunCallback
import display.Util

/**
 * The target and the action are fixed at construction, so each instance always runs the same
 * branch.
 */
class ClickHandler(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any action outside 0..6, including a negative one, falls to the VideoWish branch.
        when (action) {
            0 -> (target as Function0<*>).invoke()
            // Restores portrait orientation first, skipped when orientationUtils is null, and then
            // exits fullscreen only if the view's context no longer reports full screen.
            1 -> (target as PlayerLogicView).let {
                it.orientationUtils?.backToProtVideo()
                if (!Util.isFullScreen(it.binding.root.context)) it.mainActivity.exitFullscreenIfNeeded()
            }
            // Dismisses the dialog before calling stop on its view model.
            2 -> (target as UpnpPanelDialog).run {
                dismiss()
                viewModel.stop()
            }
            3 -> (target as UpnpSearchDialog).run {
                Statistics.logEvent("click_tv_cast_help", null)
                ContactHelper.openUrl(context, "https://www.videoapp.example/help/tv/index.html")
            }
            // Passes false to the adapter's isVisible and turns off edit mode on the binding.
            4 -> (target as EpisodeDownloadFragment).run {
                adapter.isVisible(false)
                binding.setEditMode(false)
            }
            5 -> (target as EpisodeIntroduction).run {
                // Checks run in order: a logged-out user is sent to login, a logged-in user
                // without a role gets a confirm dialog whose callback wraps this fragment, and
                // only then does the download dialog open.
                if (!SessionPref.isLoggedIn()) {
                    (requireActivity() as MainActivity).ensureLoggedIn()
                } else if (!profileViewModel.value.hasRole()) {
                    val tipMessage = AppContext.context.getString(R.string.download_require_vip)
                    ConfirmDialog.Builder()
                        .setMessage(tipMessage)
                        .setCallback(RunCallback(EpisodeIntroVipLambda(this)))
                        .build()
                        .show((binding.root.context as FragmentActivity).supportFragmentManager, null)
                } else {
                    Statistics.logEvent("click_download_click", null)
                    // Returns silently when series info is missing or the episode list is null or
                    // empty; the language index is force-unwrapped, so a null value throws
                    // NullPointerException.
                    val series = playerViewModel.info.value ?: return
                    val episodes = playerViewModel.episodes.value?.takeIf { it.isNotEmpty() } ?: return
                    val currentLang = playerViewModel.langIndexLiveData.value!!

                    // The dialog is stored in the fragment's field and given the activity as its
                    // owner before it is shown.
                    episodeDownloadDialog = EpDownloadDialog(requireActivity(), playerViewModel)
                    episodeDownloadDialog?.ownerActivity = requireActivity()
                    episodeDownloadDialog?.show()

                }
            }
            6 -> (target as PlayerDetailFragment).danmuPopup.show()
            else -> (target as VideoWish).findNavController().navigateUp()
        }
    }
}
