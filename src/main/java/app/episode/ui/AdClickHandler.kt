package app.episode.ui

import app.concurrent.AppDispatchers
import app.ui2.sendAdStatistics
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.fragment.home.RecommendListFragment

internal class AdClickHandler(
    private val fragment: RecommendListFragment,
) : Function1<Ad, Unit> {
    override operator fun invoke(ad: Ad) {
        val adId = ad.id.toString()
        // Statistics are sent only for a non-empty id. The page opens either way, and a null jump
        // URL becomes an empty string.
        if (adId.isNotEmpty()) {
            gd.f_2.b(gd.t0_2.a(AppDispatchers.ioContext)) {
                sendAdStatistics("", "1", adId, "1")
            }
        }

        WebViewActivity.open(
            fragment.requireContext(),
            ad.jumpUrl.orEmpty(),
            openExternally = true,
        )
    }
}
