/*
 * Opens a tapped search result by its showIdCode through MainActivity.openVideo, tagged with the
 * SEARCH statistics page.
 */
package app.fragment.callbacks

import app.statistics.StatisticsPage
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.statistics.Page

// Opens the tapped search result in the player overlay
internal class SeriesClickLambda(private val fragment: SearchFragment) : (Series) -> Unit {
    /**
     * requireActivity is cast to MainActivity, so the fragment must be hosted by it.
     */
    override fun invoke(item: Series) {
        (fragment.requireActivity() as MainActivity).openVideo(item.showIdCode, page = Page(StatisticsPage.SEARCH))
    }
}
