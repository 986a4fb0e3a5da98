/*
 * Handles analytics event dispatch, a provider hand-off, task completion, pull-to-refresh, bottom
 * navigation tab changes and clicks on downloaded series with one object. An instance only suits
 * the callbacks that match its target; any other throws ClassCastException.
 */
package callback

import android.util.Log
import android.view.MenuItem
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.paging.refresh.EpDownloadDirections
import app.statistics.StatisticsPage
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selrevik.video.FSRefreshListBaseActivity
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.ol.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.view.adapter.MultipleSelect2Adapter
import download.DownloadRecorder
import download.SeriesDownloader
import java.util.concurrent.CountDownLatch
import kotlin.math.abs

/**
 * A single callback object; each callback casts the wrapped target to the type it works on.
 */
class CompositeListener(val target: Any) : ListenerSet.Event<Any>, n6.a_2.a_3<Any?>, e5.a_2<Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    BottomNavigationView.OnNavigationItemSelectedListener, MultipleSelect2Adapter.OnItemClickListener<Any> {
    override fun invoke(listener: Any) {
        DefaultAnalyticsCollector.r(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
    }

    override fun c(provider: n6.b_2<Any?>) {
        val proxy = target as t5.c
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // Stores the provider's value into proxy.b; a value of another type fails the cast.
        proxy.b.set(provider.get() as t5.a_2)
    }

    override fun d(task: e5.h_2<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun onRefresh() {
        val activity = target as FSRefreshListBaseActivity
        // Shows the spinner before asking the adapter to reload.
        activity.refreshLayout.isRefreshing = true
        activity.adapter.refresh()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as MainActivity
        when (item.itemId) {
            R.id.nav_menu_home -> activity.homePending = false
            R.id.nav_menu_profile -> activity.viewModel.setProfileIndex(0)
        }
        // Ids not in navMenuIds give -1 and are skipped, yet the method still returns true, so the
        // item is shown as selected.
        activity.navMenuIds.indexOfFirst { it == item.itemId }.takeIf { it >= 0 }?.let { index ->
            activity.viewModel.currentTab.value = index
            // Scrolls smoothly only to an adjacent page: from 0 to 1 it animates, while from 0 to
            // 3 it jumps.
            activity.binding.viewPager.setCurrentItem(index, abs(activity.binding.viewPager.currentItem - index) <= 1)
        }
        return true
    }

    override fun onItemClick(item: Any) {
        val fragment = target as SeriesDownloadFragment
        val series = item as Series
        val episodes = SeriesDownloader.downloadedEpisodes(series)
        // A series with exactly one downloaded episode whose record is completed plays directly;
        // any other case opens the episode download list for the series.
        if (episodes.size == 1) {
            val episode = episodes[0] as Episode
            if (DownloadRecorder.findRecord(episode).status.isCompleted()) {
                val activity = fragment.requireActivity() as MainActivity
                activity.playEpisode(series.showIdCode, episode, Page(StatisticsPage.DOWNLOAD_SERIES))
                return
            }
        }
        fragment.findNavController().navigate(EpDownloadDirections(series.showIdCode))
    }


}
