/*
 * Handles clicks across the player, settings, library, comment and home screens, picking the
 * action by kind and casting target to the matching type. Several branches check state first.
 * Closing the player asks for confirmation while casting, and sign-out shows the email login sheet
 * when nobody is logged in. The comment branch needs a login and non-blank input, and the medal
 * and category branches do nothing without a user or a current category. Confirmation dialogs come
 * from ConfirmDialog.Builder, whose callbacks are separate action objects that receive the target.
 */
package listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import app.fragment.callbacks.HistoryLoadAction
import app.paging.refresh.MedalDirections
import app.paging.refresh.SearchDirections
import app.prefs.SessionPref
import app.statistics.Statistics
import app.ui2.ConfigRepository
import app.ui2.newlineToBr
import app.util.ColorUtils
import app.util.KeyboardHelper
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.activity.SettingRestartMainLambda
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.wigets.gsyvideo.invokeUnlockListener

class PageClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val feature = target as PlayerLogicView
                // While casting, ask whether to keep the cast session or close everything
                if (feature.upnpViewModel.isCasting()) {
                    ConfirmDialog.Builder().apply {
                        setMessageRes(R.string.both_close_upnp_close)
                        setConfirmTextRes(R.string.keep_upnp)
                        setCancelText(R.string.all_close)
                        // The confirm button, labelled keep_upnp, runs PlayerResetAction; the
                        // cancel button, labelled all_close, runs PlayerStopAction.
                        confirmCallback = PlayerResetAction(feature)
                        cancelCallback = PlayerStopAction(feature)
                    }.build()
                        .show(
                            feature.mainActivity.supportFragmentManager,
                            "upnp_clos_confirm"
                        )
                } else {
                    // Without an active cast, the player closes at once and no dialog is shown.
                    feature.mainActivity.closePlayer()
                }
            }
            1 -> {
                val activity = target as SettingActivity
                if (!SessionPref.isLoggedIn()) {
                    // While logged out, this button opens the email login sheet instead; the sheet
                    // is stored on the activity before it is shown.
                    EmailLoginSheetDialog(
                        activity
                    ).also { activity.emailLoginDialog = it }.show()
                    return
                }
                ConfirmDialog.Builder().apply {
                    setMessageRes(R.string.setting_sign_out_title)
                    setConfirmTextRes(R.string.profile_logout)
                    cancelTextColor = ColorUtils.getColor(R.color.gray_black)
                    confirmTextColor = ColorUtils.getColor(R.color.colorAccent)
                    // No cancel callback is set, so only confirming leads to
                    // SettingRestartMainLambda.
                    confirmCallback = SettingRestartMainLambda(activity)
                }.build()
                    .show(activity.supportFragmentManager, "")
            }
            2 -> {
                val dialog = target as UpnpPanelDialog
                dialog.showSelectionUi(null)
            }
            3 -> {
                val fragment = target as FavoriteFragment
                fragment.clearFavorites()
            }
            4 -> {
                val fragment = target as HistoryFragment
                // History is cleared only through HistoryLoadAction after the user confirms; the
                // fragment's child fragment manager hosts the dialog.
                ConfirmDialog.Builder().apply {
                    message = "是否清空所有记录？"
                    confirmCallback = HistoryLoadAction(fragment)
                }.build()
                    .show(fragment.childFragmentManager, null)
            }
            5 -> {
                val fragment = target as UserFragment
                fragment.findNavController().navigateUp()
            }
            6 -> {
                val fragment = target as EpisodeCommentDetail
                // Works like the comment branch of DialogClickListener, except that new comments
                // are posted to detailReferenceChannel.
                if (!SessionPref.isLoggedIn()) {
                    (fragment.requireActivity() as? MainActivity)?.ensureLoggedIn()
                    return
                }
                val content = (fragment.binding as FragmentCommentDetailBinding)
                    .commentInput.text.toString().trim().takeIf { it.isNotEmpty() } ?: return
                fragment.emojiPopup.dismiss()
                KeyboardHelper.hideKeyboard(fragment.requireActivity())
                (fragment.binding as FragmentCommentDetailBinding)
                    .commentInput.run { clearFocus(); setText("") }

                val processedText = content.newlineToBr().toString()
                // A non-null updatingComment sends the text to the comment being edited instead of
                // creating a new one.
                if ((fragment.viewModel as CommentViewModel).updatingComment.current() != null) {
                    (fragment.viewModel as CommentViewModel)
                        .setEditingMessage(processedText)
                } else {
                    (fragment.viewModel as CommentViewModel)
                        .detailReferenceChannel.post(EpComment().apply {
                            message = processedText
                        })
                }
            }
            7 -> {
                val fragment = target as EpisodeIntroduction
                // The event is logged on every click, even when there is no earlier series to
                // return to.
                Statistics.logEvent("video_recommend_previous", null)
                fragment.playerViewModel.let { vm ->
                    val isEmpty = vm.seriesBeforeChannelNavigation.isEmpty()
                    // seriesBeforeChannelNavigation acts as a stack: pollLast restores the most
                    // recently saved series, and the remaining size is published to
                    // _showChannelNavigation. With three saved series, one click restores the
                    // third and publishes 2. After three clicks the size is 0, and further clicks
                    // only log.
                    if (isEmpty.not()) {
                        vm._series.value = vm.seriesBeforeChannelNavigation.pollLast()
                        vm._showChannelNavigation.value = vm.seriesBeforeChannelNavigation.size
                    }
                }
            }
            8 -> {
                val profile = target as HomeProfile
                // Logged-out users get no response; logged-in users open the medal screen for
                // their own id.
                if (SessionPref.isLoggedIn()) {
                    profile.findNavController()
                        .navigate(
                            MedalDirections(
                                SessionPref.getUserId()
                            )
                        )
                }
            }

            9 -> {
                val fragment = target as RecommendFragment
                // Navigation happens only while cateAdv holds a value. Its catId and the current
                // suggestion seed the search, which is tagged HOME_RECOMMEND.
                fragment.recommendViewModel.cateAdv.current()?.let {
                    fragment.findNavController()
                        .navigate(SearchDirections(ConfigRepository.currentSuggestion.value, "HOME_RECOMMEND", it.catId))
                }
            }

            10 -> {
                (target as EpDownloadDialog).onDownloadClick()
            }
            else -> {
                // Any kind not matched above ends up here, so target must be a
                // View.OnClickListener.
                invokeUnlockListener(target as View.OnClickListener, view)
            }
        }
    }
}
