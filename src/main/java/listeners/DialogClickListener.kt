/*
 * Dispatches clicks from dialogs, fragments and the main activity to an action chosen by kind,
 * casting target to the type that kind expects. Most branches forward to a single method of the
 * target. The others forward the click to the activity's pending listeners, toggle select-all in
 * the download list, navigate to the search or following screens, or submit a comment. The comment
 * branch needs a login and non-blank input. It clears the input, then either edits the comment in
 * progress or posts a new one.
 */
package listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import app.paging.refresh.FollowingDirections
import app.paging.refresh.SearchDirections
import app.prefs.SessionPref
import app.statistics.SearchSource
import app.ui2.newlineToBr
import app.util.KeyboardHelper
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.databinding.FragmentCommentDetailBinding
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.util.video.ExoTrackSelectionDialog
import com.selrevik.video.view.dialog.EpSelectDialog
import com.selrevik.video.viewmodel.CommentViewModel

class DialogClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Every element of pendingActions must be a View.OnClickListener, or the cast in
                // the loop throws.
                val fragment = target as MainActivity
                // Forward the click to every pending listener and hide the clicked view's parent
                val tasks = fragment.pendingActions
                // With an empty pendingActions nothing runs and the parent stays visible.
                for (task in tasks) {
                    (task as View.OnClickListener).onClick(view)
                    (view.parent as View).visibility = View.GONE
                }
            }
            1 -> {
                val feature = target as PlayerLogicView
                feature.skipTailOutro()
            }
            2 -> {
                val dialog = target as UpnpPanelDialog
                dialog.togglePlayback()
            }
            3 -> {
                val fragment = target as EpisodeDownloadFragment
                // Repeated taps alternate between selecting and clearing all items.
                if (fragment.adapter.isAllSelected) {
                    fragment.adapter.deselectAll()
                } else {
                    fragment.adapter.selectAll()
                }
            }
            4 -> {
                val fragment = target as FilterFragment
                // The !! requires filterCondition to hold a value; the search opens with null, the
                // FILTER tag and that condition's channel id.
                fragment.findNavController()
                    .navigate(SearchDirections(null, "FILTER", fragment.viewModel.filterCondition.value!!.channelId))
            }
            5 -> {
                val fragment = target as SearchFragment
                // The keyboard is hidden before the search runs.
                KeyboardHelper.hideKeyboard(fragment.requireActivity())
                fragment.performSearch(SearchSource.INPUT)
            }

            6 -> {
                val fragment = target as UserFragment
                fragment.findNavController()
                    .navigate(FollowingDirections(fragment.getUserId()))
            }
            7 -> {
                val fragment = target as EpisodeCommentDialogue
                // A signed-out user is only asked to log in; the typed text stays in the input.
                if (!SessionPref.isLoggedIn()) {
                    (fragment.requireActivity() as? MainActivity)?.ensureLoggedIn()
                    return
                }
                // Whitespace-only input returns here and leaves the popup, the keyboard and the
                // input untouched.
                val content = (fragment.binding as FragmentCommentDetailBinding)
                    .commentInput.text.toString().trim().takeIf { it.isNotEmpty() } ?: return
                fragment.emojiPopup.dismiss()
                KeyboardHelper.hideKeyboard(fragment.requireActivity())
                (fragment.binding as FragmentCommentDetailBinding)
                    .commentInput.run { clearFocus(); setText("") }

                val processedText = content.newlineToBr().toString()
                // A non-null updatingComment means a comment is being edited, so the text replaces
                // its message. Otherwise a new EpComment carrying the text is posted to
                // dialogueReferenceChannel.
                if ((fragment.viewModel as CommentViewModel).updatingComment.current() != null) {
                    (fragment.viewModel as CommentViewModel)
                        .setEditingMessage(processedText)
                } else {
                    (fragment.viewModel as CommentViewModel)
                        .dialogueReferenceChannel.post(EpComment().apply {
                            message = processedText
                        })
                }
            }
            8 -> {
                // The clicked view is passed on together with the dialog.
                ExoTrackSelectionDialog.onActionButtonClick(target as ExoTrackSelectionDialog, view)
            }
            else -> {
                (target as EpSelectDialog).toggleSortOrder()
            }
        }
    }
}
