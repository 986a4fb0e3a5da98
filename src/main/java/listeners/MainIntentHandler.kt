/*
 * Routes an intent delivered to MainActivity to one outcome, checked in a fixed order. It can
 * forward to an explicit component, open the download screen for a series, play a downloaded
 * episode, or open an ad's link after sending an ad statistic. Each branch returns, so the first
 * match wins and any later extras are ignored.
 */
package listeners

import android.content.ComponentName
import android.content.Intent
import app.ui2.SendAdStatistics
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.ol.R
import com.selrevik.video.statistics.Page
import app.statistics.StatisticsPage
import download.DownloadRecorder
import app.concurrent.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles an intent delivered to the main screen.
 */
class MainIntentHandler(
    private val intent: Intent?,
    private val activity: MainActivity
) {
    operator fun invoke() {
        if (intent == null) return

        // 1. Forward to an explicit component
        val component = intent.getParcelableExtra<ComponentName>("extra_component")

        // The bundle is read only when a component is present. A component without a bundle falls
        // through to the checks below.
        val bundle = if (component != null) {
            intent.getBundleExtra("extra_bundle")
        } else null

        if (component != null && bundle != null) {
            val targetIntent = Intent().apply {
                putExtras(bundle)
                setComponent(component)
            }
            activity.startActivity(targetIntent)
            return
        }

        // 2. Handle Action ID
        val actionId = intent.getIntExtra("action_id", 0)
            .takeIf { it > 0 }

        if (actionId == R.id.action_global_epDownload) {
            val bundle = intent.getBundleExtra("extra_bundle")
            val seriesId = bundle?.getString("seriesIdCode")
            if (seriesId != null) {
                activity.redirectToDownload(0, seriesId)
            }
            // A missing bundle or seriesIdCode still returns here, so the intent is consumed with
            // no action.
            return
        }

        // A show opened at a downloaded episode (nav action_detail): it plays from the download
        intent.getStringExtra("seriesIdCode")?.let { seriesId ->
            val episodeId = intent.getStringExtra("episodeIdCode")
            // If episodeIdCode is absent or matches no recorded episode, playEpisode receives a
            // null episode.
            val episode = DownloadRecorder.instance.getEpisodesById(seriesId).firstOrNull { it.episodeIdCode == episodeId }
            activity.playEpisode(seriesId, episode, Page(StatisticsPage.DOWNLOAD_EP))
            return
        }

        // 3. Handle Ad Redirection
        val ad = intent.getParcelableExtra<Ad>("ad_item")
        ad?.let {
            val id = it.id.toString()
            if (id.isNotEmpty()) {
                // The new scope has its own job and is not tied to the activity, so the send is
                // not cancelled if the activity finishes.
                CoroutineScope(AppDispatchers.ioContext).launch {
                    SendAdStatistics("", "1", id, "1").send(this)
                }
            }

            // A null jumpUrl is passed on as an empty string.
            WebViewActivity.WebViewLauncher.start(activity, it.jumpUrl ?: "")
        }
    }
}
