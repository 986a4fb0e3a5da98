/*
 * Multi-interface adapter that forwards callbacks to target, with type choosing a branch only in
 * onReset. The other callbacks cast target to a fixed class, and apply drains a Cursor into a
 * caller-owned map that groups string pairs by a long key.
 */
package app.events

import android.database.Cursor
import app.emoji.KeyboardCloseListener
import app.widget.ActionListener
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.ol.R

class EventCallback(
    val target: Any,
    val type: Int,
) : PlaybackHelper.Listener<Cursor, Any?>,
    ListenerSet.Event<Any?>,

    ProgressiveMediaExtractor.Factory,
    TabLayoutMediator.TabConfigurationStrategy,

    KeyboardCloseListener,
    ActionListener {

    override fun onReset() {
        when (type) {

            // Type 4 clears keyboardVisible before reloading, so loadCommentsIfVisible runs with
            // the keyboard marked closed; every other type starts state collection on a player
            // detail fragment.
            4 -> {
                val episodeComment = target as EpisodeComment
                episodeComment.keyboardVisible = false
                episodeComment.loadCommentsIfVisible()
            }
            else -> {
                val playerDetailFragment = target as PlayerDetailFragment
                playerDetailFragment.startStateCollection()
            }
        }


    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val userFragment = target as UserFragment
        // Only one title exists, so any position other than 0 throws IndexOutOfBoundsException;
        // each added tab needs its string added here in the same order.
        val tabs = listOf(userFragment.getString(R.string.user_story))
        val title = tabs[position]
        tab.text = title
    }


    override fun invoke(listener: Any?) {
        DefaultAnalyticsCollector.W(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
    }

    override fun createProgressiveMediaExtractor(id: PlayerId): ProgressiveMediaExtractor? {
        return ProgressiveMediaSource.Factory.a(target as ExtractorsFactory, id)
    }

    override fun apply(cursor: Cursor): Any? {
        // The map is mutated in place and the method returns null, so its results reach the caller
        // only through this map.
        val results = target as MutableMap<Long, MutableSet<PlaybackHelper.Record>>

        // Reads column 0 as the key and columns 1 and 2 as the record's strings; rows (5,a,b) and
        // (5,c,d) yield 5 mapped to a set with both records.
        while (cursor.moveToNext()) {
            val bidId = cursor.getLong(0)
            var bids = results[bidId]
            if (bids == null) {
                // A set is created only the first time a key appears and is reused for later rows
                // with that key.
                bids = hashSetOf()
                results[bidId] = bids
            }
            bids.add(PlaybackHelper.Record(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }
}
