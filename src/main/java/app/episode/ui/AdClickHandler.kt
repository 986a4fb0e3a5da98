/*
 * Handles a tap on a recommended-list ad by sending a click statistic on the IO dispatcher,
 * without waiting for it, and then opening the ad's jump URL in a web view.
 */
package app.episode.ui

import app.concurrent.AppDispatchers
import app.ui2.SendAdStatistics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.fragment.home.RecommendListFragment

internal class AdClickHandler(
    private val fragment: RecommendListFragment,
) : Function1<Ad, Unit> {
    override operator fun invoke(ad: Ad) {
        val adId = ad.id.toString()
        if (adId.isNotEmpty()) {
            CoroutineScope(AppDispatchers.ioContext).launch {
                SendAdStatistics("", "1", adId, "1").send(this)
            }
        }

        // The web view opens even when reporting was skipped, and a null jump URL is passed as an
        // empty string.
        WebViewActivity.WebViewLauncher.start(fragment.requireContext(), ad.jumpUrl.orEmpty())
    }
}
