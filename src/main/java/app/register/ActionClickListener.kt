/*
 * Handles clicks for many screens through one listener class: onClick switches on the integer
 * kind, casts the stored target to the type that kind expects, and then dismisses, navigates,
 * starts an activity or calls into that target. Destructive actions do no work here; they show a
 * ConfirmDialog, and the callback object given to its builder carries out whatever happens after
 * the user confirms. Each cast is unchecked, so a target that does not match its kind fails with
 * ClassCastException at click time, not when the listener is built.
 */
package app.register

import android.content.Intent
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.maxkeppeler.sheets.core.Sheet
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.activity.DownloadPathActivity
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.selrevik.video.wigets.gsyvideo.hideResolutionChoice
import app.fragment.callbacks.FavoriteLoadAction
import app.fragment.callbacks.HistorySelectionDeleteAction
import app.fragment.callbacks.UserSheetBuilder
import app.login.RegisterConfirmAction
import app.paging.refresh.UserIdDirections
import app.prefs.SessionPref
import app.ui2.ToastUtils
import app.util.StringUtils

// Shared click listener; [kind] selects the action and [target] is the object that owns it.
class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind){
            0 -> {
                val self = target as Sheet
                self.dismiss()
            }
            1 -> {
                val self = target as SettingActivity
                var intent = Intent()
                intent.setClass(self, DownloadPathActivity::class.java)
                self.startActivity(intent)
            }
            // Clearing favorites goes through a confirmation dialog; FavoriteLoadAction, set as
            // the callback, receives the follow-up work.
            2 -> {
                val self = target as FavoriteFragment
                val builder = ConfirmDialog.Builder()
                builder.message = "是否清空所有记录？"
                builder.callback = FavoriteLoadAction(self)
                builder.build().show(self.childFragmentManager, null)
            }
            3 -> {
                val self = target as HistoryFragment
                // The selection is read once at click time, so the callback deletes exactly the
                // items picked before the dialog opened.
                val selectedItems = (self.pagingAdapter as SearchListAdapter2).selectedItems()
                // With nothing selected, a toast appears and no dialog is built.
                if (selectedItems.size == 0) {
                    ToastUtils.showToastMessage("请至少选择一个数据", false)
                } else {
                    val builder = ConfirmDialog.Builder()
                    builder.message = "是否删除所选记录？"
                    builder.callback = HistorySelectionDeleteAction(self, selectedItems)
                    builder.build().show(self.childFragmentManager, null)
                }
            }
            4 -> {
                val self = target as SeriesDownloadFragment
                self.findNavController().navigateUp()

            }
            5 -> {
                val self = target as UserFragment
                // On another user's profile the options sheet opens; on one's own profile the edit
                // screen opens only when isInHomePage is true, otherwise nothing happens.
                if (self.getUserId() != SessionPref.getUserId()) {
                    val sheet = OptionsSheet()
                    sheet.build(self.requireActivity(), UserSheetBuilder(self))
                    sheet.show()
                } else if (self.isInHomePage()) {
                    self.findNavController().navigate(ActionOnlyNavDirections(R.id.action_edit))
                }
            }
            6 -> {
                val self = target as EpisodeCommentDetail
                (self.viewModel as CommentViewModel).setCommentDetailState(5)
            }
            7 -> {
                val self = target as EpisodeIntroduction
                (self.playerViewModel.info.value)?.let{
                    self.requestPlayUrl(it)
                }
            }
            8 -> {
                val self = target as HomeProfile
                if (SessionPref.isLoggedIn()) {
                    val userId = SessionPref.getUserId()
                    // Navigation happens only for a logged-in session whose id is positive; a zero
                    // or negative id leaves the screen unchanged.
                    userId?.takeIf { userId > 0 }?.let {
                        self.findNavController().navigate(UserIdDirections(it))
                    }
                }
            }
            9 -> {
                val self = target as RecommendFragment
                // Logged-out users are sent to the login flow and the early return skips the
                // history navigation; if the host activity is not a MainActivity, nothing happens
                // at all.
                if (!SessionPref.isLoggedIn()) {
                    (self.requireActivity() as? MainActivity)?.ensureLoggedIn()
                    return
                }
                self.findNavController().navigate(ActionOnlyNavDirections(R.id.action_history))
            }
            10 -> {
                val self = target as EmailRegisterSheetDialog
                val email = self.binding.emailInput.text.toString()
                // An empty email stops here with an error toast, so RegisterConfirmAction always
                // receives the non-empty text read from the input.
                if (StringUtils.isEmpty(email)) {
                    ToastUtils.showErrorToast(R.string.login_email)
                } else {
                    val builder = ConfirmDialog.Builder()
                    builder.messageRes(R.string.no_verify_code)
                    builder.cancelListener = null
                    builder.callback = RegisterConfirmAction(self,email)
                    // The dialog is attached to the host activity's fragment manager under a fixed
                    // tag, not to the sheet's own child manager.
                    builder.build().show(self.activity.supportFragmentManager, "register-dialog")
                }
            }
            11 -> {
                val self = target as EpDownloadDialog
                self.handleClick()
            }
            else -> {
                val self = target as VideoPlayer
                self.hideResolutionChoice(view)
            }
        }
    }
}
