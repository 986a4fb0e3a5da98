package itemclick

import androidx.fragment.app.Fragment
import app.statistics.StatisticsPage
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.statistics.Page

/**
 * A tap on a show of the favorites or history grid opens it in the player, counted under the
 * page it came from.
 */
class ItemClickListener(private val fragment: Fragment) : (Series) -> Unit {
    override fun invoke(series: Series) {
        val page = if (fragment is FavoriteFragment) StatisticsPage.FAVORITE else StatisticsPage.HISTORY
        (fragment.requireActivity() as MainActivity).openVideo(series.showIdCode, page = Page(page))
    }
}
