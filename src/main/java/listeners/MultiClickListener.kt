/*
 * Routes clicks from several screens to an action chosen by kind, casting target to the type that
 * action needs. Most branches call straight into the target. The comment, download dialog and
 * medal branches check state first and may stop early.
 */
package listeners

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.prefs.SessionPref
import app.ui2.newlineToBr
import app.util.KeyboardHelper
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.view.dialog.EpSelectDialog
import com.selrevik.video.view.dialog.MedalDialog
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import home.SetMedalAdornRequest
import kotlinx.coroutines.launch

/** Click listener shared by several screens; [kind] selects the action performed on [target]. */
class MultiClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as PlayerLogicView).toggleFullscreen()
            1 -> (target as ViewGroup).visibility = View.GONE
            2 -> UpnpControlLayout.togglePlayPause(target as UpnpControlLayout)
            3 -> {
                val f = target as EpisodeDownloadFragment
                f.findNavController().navigateUp()
            }
            4 -> {
                val f = target as SeriesDownloadFragment
                // Clearing is not done here: the confirm dialog is shown in the fragment's child
                // manager and the answer goes to ClearCallback.
                ConfirmDialog.Builder()
                    .setMessage(R.string.clear_download)
                    .setCallback(f.ClearCallback())
                    .build()
                    .show(f.childFragmentManager, null)
            }
            5 -> {
                val f = target as EpisodeComment
                if (!SessionPref.isLoggedIn()) {
                    (f.requireActivity() as? MainActivity)?.ensureLoggedIn()
                    return
                }
                // Trimming and then takeIf turns blank or whitespace-only input into null, so
                // nothing is sent or cleared for it.
                val text = f.binding.commentInput.text.toString().trim().takeIf { it.isNotEmpty() }
                if (text != null) {
                    // Popup, keyboard, focus and the field are reset before sending, and the text
                    // passes through newlineToBr for both paths below.
                    f.emojiPopup.dismiss()
                    KeyboardHelper.hideKeyboard(f.requireActivity())
                    f.binding.commentInput.clearFocus()
                    f.binding.commentInput.setText("")
                    val html = text.newlineToBr()
                    // When a comment is being edited, the text replaces its message; otherwise a
                    // new EpComment with only message set is posted to referenceCommentChannel.
                    if (f.viewModel.updatingComment.current() != null) {
                        f.viewModel.setEditingMessage(html)
                    } else {
                        val comment = EpComment().apply {
                            message = html
                        }
                        f.viewModel.referenceCommentChannel.post(comment)
                    }
                }
            }
            6 -> {
                val f = target as EpisodeIntroduction
                // With no info value yet, the click does nothing.
                f.playerViewModel.info.value?.let {
                    val dialog = EpSelectDialog(f.requireActivity(), it.plays)
                    dialog.ownerActivity = f.requireActivity()
                            dialog.show()
                }
            }
            7 -> (target as HomeProfile).showBuyAgainDialog()
            8 -> (target as PlayerDetailFragment).danmuPopup.show()
            9 -> {
                val d = target as EpDownloadDialog
                (d.ownerActivity as? MainActivity)?.let {
                    d.dismiss()
                    // The dialog is dismissed before showIdCode is read; if it is null, return
                    // leaves onClick with no redirect. The first attempt is passed as 0.
                    it.redirectToDownload(0, d.playerViewModel.showIdCode.value ?: return)
                }
            }
            10 -> {
                val d = target as MedalDialog
                val medalId = d.medal.medalId
                // wear reflects adorn before the flip below: for adorn 1 the request goes with
                // true, and adorn then becomes 0.
                val wear = d.medal.adorn == 1
                val vm = d.viewModel
                // The request is sent only with a session, but the local flag and button flip
                // either way.
                if (SessionPref.isLoggedIn()) {
                    vm.viewModelScope.launch {
                        SetMedalAdornRequest(wear, medalId).fetch()
                    }
                }
                d.medal.adorn = if (d.medal.adorn == 1) 0 else 1
                d.updateWearButton()
            }
            else -> VideoPlayer.onLandscapeClick(target as VideoPlayer, v)
        }
    }
}
