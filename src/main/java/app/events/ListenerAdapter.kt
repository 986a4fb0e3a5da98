/*
 * Multi-interface adapter that forwards callbacks to target, with type choosing a branch only in
 * onResult. onResult launches a trade-code result handler in the owning activity's lifecycleScope,
 * and onDismiss resets a comment screen's emoji button and reloads its comments. apply reports
 * every cursor row as a dropped event on a PlaybackHelper. The remaining overrides pass target and
 * their arguments unchanged to static library helpers.
 */
package app.events

import android.content.Context
import android.database.Cursor
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.emoji.PopupDismissListener
import app.log.DroppedEvent
import app.widget.ToggleListener
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.TradeCodeResultWithItemHandler
import com.selrevik.video.databinding.FragmentCommentBinding
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.ol.R
import listeners.TradeCodeCallback
import app.episode.ui.TradeCodeToastCoroutine

class ListenerAdapter(
    val target: Any,
    val type: Int
) : PlaybackHelper.Listener<Cursor, Any?>,
    ListenerSet.Event<Any?>,

    RequirementsWatcher.Listener,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,

    TradeCodeCallback,
    PopupDismissListener,
    ToggleListener {

    override fun onResult(success: Boolean) {
        when (type) {
            // Type 4 reaches the activity through the binding root's context, which must be a
            // FragmentActivity or the cast throws; launchWhenResumed holds the handler until that
            // activity is resumed.
            4 -> {
                val playerLogicView = target as PlayerLogicView
                val context: Context = playerLogicView.binding.root.context
                (context as FragmentActivity).lifecycleScope
                    .launchWhenResumed(TradeCodeResultWithItemHandler(success, playerLogicView, null))
            }
            else -> {
                val episodeIntroduction = target as EpisodeIntroduction
                // Other types go through the fragment's activity, and the safe calls make this a
                // no-op when activity is null.
                episodeIntroduction.activity?.lifecycleScope?.launchWhenResumed(TradeCodeToastCoroutine(success, null))
            }
        }
    }

    override fun onDismiss() {
        val episodeComment = target as EpisodeComment
        val fragmentCommentBinding: FragmentCommentBinding = episodeComment.getBinding()
        val btnEmoji = fragmentCommentBinding.emojiButton
        val emoji_googlecompat_category_smileysandpeople = R.drawable.emoji_googlecompat_category_smileysandpeople
        btnEmoji.setImageResource(emoji_googlecompat_category_smileysandpeople)
        // emojiOpen is cleared before reloading so loadCommentsIfVisible runs with the panel
        // marked closed.
        episodeComment.emojiOpen = false
        episodeComment.loadCommentsIfVisible()
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        // Both helpers here receive target and the callback arguments unchanged.
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun invoke(listener: Any?) {
        DefaultAnalyticsCollector.H(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
    }

    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, i: Int) {
        DownloadManager.a(target as DownloadManager, requirementsWatcher, i)
    }

    override fun apply(cursor: Cursor): Any? {
        val playbackHelper = target as PlaybackHelper

        while (cursor.moveToNext()) {
            // Column 0 is read as the episode id and column 1 as its URL; every row is reported
            // with reason MESSAGE_TOO_OLD whatever its contents.
            val episodeId = cursor.getInt(0)
            val episodeUrl = cursor.getString(1)
            playbackHelper.reportDropped(episodeId, DroppedEvent.Reason.MESSAGE_TOO_OLD, episodeUrl)
        }
        // The return value is unused data; the work is done through reportDropped.
        return null

    }
}
