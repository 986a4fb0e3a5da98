/*
 * One click listener whose kind picks one of four unrelated actions, each casting target and extra
 * to the types that action expects. Kind 0 puts a paid resolution behind login, kind 1 forwards a
 * sub-comment tap, and kind 2 reverses a bottom dialog's list. Any other kind requests episode
 * info for the tapped episode.
 */
package listeners

import android.view.View
import app.prefs.SessionPref
import core.AppContext
import callbacks.ListCommitCallback
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.PlayEntity
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.EpSelectAdapter

class ClickHandler(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val host = target as PlayerLogicView
                val entity = extra as PlayEntity
                // Logged-out users are only sent to login; the coin prompt appears only once they
                // are logged in.
                if (!SessionPref.isLoggedIn()) {
                    host.mainActivity.ensureLoggedIn()
                } else {
                    // getString already fills in unlockCoins, so String.format gets no further
                    // arguments here.
                    val message = String.format(
                        AppContext.get().resources.getString(R.string.resolution_require_coins, entity.unlockCoins)
                    )
                    host.showVipDialog(message, PlayerViewModelLauncher(host))
                }
            }
            1 -> {
                val host = target as ItemEpisodeCommentBinding
                val adapter = extra as EpCommentAdapter
                // Both offsets being -1 means the TextView has no selection, so a tap made while
                // text is selected is not forwarded.
                if (host.tvSubComment3.selectionStart == -1 && host.tvSubComment3.selectionEnd == -1) {
                    adapter.subCommentClickListener?.onClick(host.tvSubComment3)
                }
            }
            2 -> {
                val dialog = target as BottomSelectDialog<Any>
                val adapter = extra as BottomSelectDialog<Any>.SelectAdapter
                // toggle the sort order and show the list the other way round
                dialog.sortOrder = if (dialog.sortOrder != 0) 0 else 1
                dialog.updateSortView()
                dialog.items = dialog.items.reversed()
                // The list is reversed before it is submitted, so it stays in step with the new
                // sortOrder; ListCommitCallback with kind 3 runs once the adapter commits it.
                adapter.submitList(dialog.items, ListCommitCallback(dialog, 3))
            }
            else -> {
                val fragment = target as EpSelectAdapter.EpSelectPage
                val episode = extra as Episode
                val id = fragment.playerViewModel.showIdCode.value
                // A null show id skips the request; fromPage must be non-null or !! throws.
                if (id != null) {
                    fragment.playerViewModel.requestEpInfo2(id, episode, fragment.playerViewModel.fromPage.value!!)
                }
            }
        }
    }
}
