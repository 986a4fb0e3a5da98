/*
 * Dispatches a click by the action number fixed at construction and casts target to the type that
 * branch needs. A wrong pairing shows up only as a ClassCastException on click. Most branches
 * finish an activity or navigate up. The others drive player controls by the clicked view's id,
 * restore the main activity's state, put history into manage mode, force a comment refresh, hand
 * the login dialog over to registration, or hide an episode chooser.
 */
package app.click

import android.view.View
import androidx.navigation.fragment.findNavController
import com.maxkeppeler.sheets.core.views.SheetNumericalInput
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.FollowersFragment
import com.selrevik.video.fragment.home.ProfileEdit
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.ol.R
import com.selrevik.video.view.EpisodeChoiceView
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.wigets.gsyvideo.VideoPlayer

class RouteClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {
    /**
     * Any action outside 0 to 10 reaches the else branch, which hides an EpisodeChoiceView with
     * GONE so it also takes no layout space.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The numerical input has no click action beyond the type check
                target as SheetNumericalInput
            }
            1 -> {
                (target as FeedbackActivity).finish()
            }
            2 -> {
                val fragment = target as MainActivity

                fragment.restoreMaxState(300)
            }
            3 -> {
                val fragment = target as PlayerLogicView
                // This listener serves several player controls, so the clicked view's id picks the
                // action, and an id not listed here does nothing.
                when (v.id) {
                    R.id.tv_ratio -> fragment.binding.videoView.setRatioSelect(VideoPlayer.ratioChoices, true)
                    R.id.tv_skip_head -> fragment.skipHeadIntro()
                    R.id.tv_skip_tail -> fragment.skipTailOutro()
                    R.id.next -> fragment.playerViewModel.playNextOnLine()
                    R.id.tv_speed -> fragment.binding.videoView.setSpeedSelect(fragment.playerViewModel.playSpeedList(), true)
                    // The episode chooser opens only when a current episode is set and the episode
                    // list is neither null nor empty. A null chooseEpView also skips it through
                    // the safe call.
                    R.id.tv_choose_ep -> {
                        val curEpisode = fragment.playerViewModel.episode.value
                        if (curEpisode != null) {
                            val episodes = fragment.playerViewModel.episodes.value
                            if (!episodes.isNullOrEmpty()) {
                                fragment.binding.videoView.chooseEpView?.showEpisodes(
                                    curEpisode,
                                    episodes,
                                    fragment)
                            }
                        }
                    }
                }
            }
            4 -> {
                (target as SettingActivity).finish()
            }
            5 -> {
                val fragment = target as FavoriteFragment
                fragment.findNavController().navigateUp()
            }
            6 -> {
                // The adapter must be a SearchListAdapter2. Manage mode is switched on in both the
                // adapter and the binding so the list and the layout agree.
                val fragment = target as HistoryFragment
                (fragment.pagingAdapter as SearchListAdapter2).setManageMode(true)
                fragment.binding.setIsEdit(true)
            }
            7 -> {
                val fragment = target as EpisodeComment
                // The spinner shows at once, and then refreshToggle is inverted to ask for a
                // reload. refreshToggle must already hold a value, because the !! throws on null.
                fragment.binding.refreshLayout.isRefreshing = true
                fragment.viewModel.refreshToggle.value = !fragment.viewModel.refreshToggle.value!!
                fragment.viewModel.refreshing.value = true
            }
            8 -> {
                val fragment = target as FollowersFragment
                fragment.findNavController().navigateUp()
            }
            9 -> {
                val fragment = target as ProfileEdit
                fragment.findNavController().navigateUp()
            }
            10 -> {
                // The register dialog starts with whatever email was typed here, or an empty one.
                // The login dialog is dismissed only after the new one is shown.
                EmailRegisterSheetDialog(
                    (target as EmailLoginSheetDialog).activity,
                    target.binding.email.text?.toString().orEmpty(),
                ).show()
                target.dismiss()
            }
            else -> {
                (target as EpisodeChoiceView).visibility = View.GONE
            }
        }
    }
}
