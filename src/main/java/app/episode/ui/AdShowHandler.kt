/*
 * Reports an ad impression from the recommended list, but only while the fragment's isImmediate
 * flag is set. It logs the ad and sends the statistic on the IO dispatcher without waiting for it.
 */
package app.episode.ui

import app.concurrent.AppDispatchers
import app.ui2.SendAdStatistics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.fragment.home.RecommendListFragment
import com.tencent.mars.xlog.Log

internal class AdShowHandler(
    private val fragment: RecommendListFragment,
) : Function1<Ad, Unit> {
    override operator fun invoke(ad: Ad) {
        if (fragment.isImmediate) {
            Log.d(fragment.logTag, "recommend list show ad : $ad")
            val adId = ad.id.toString()
            if (adId.isNotEmpty()) {
                CoroutineScope(AppDispatchers.ioContext).launch {
                    // The ad id goes in the first argument here, whereas the click handler passes
                    // it third.
                    SendAdStatistics(adId, "1", "", "1").send(this)
                }
            }
        }
    }
}
