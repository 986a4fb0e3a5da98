/*
 * Opens the tapped series in MainActivity with a FILTER statistics page whose attachment carries
 * the current filter condition as strings.
 */
package app.fragment.callbacks

import androidx.core.os.bundleOf
import app.statistics.StatisticsPage
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.statistics.Page

// Opens the tapped series, attaching the current filter condition to the statistics page
internal class FilterSeriesClickHandler(private val fragment: FilterFragment) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // The item must be a non-null Series and the fragment attached to a MainActivity,
        // otherwise the cast or requireActivity throws.
        val item = data as Series
        val home = fragment.requireActivity() as MainActivity
        val code = item.showIdCode
        val pageData = Page(StatisticsPage.FILTER, bundleOf())
        // Builds six keys; for example, channelId 3 gives filter_channelId = "3". With no filter
        // condition, the map is empty and the page carries no filter keys.
        val extras = fragment.viewModel.filterCondition.value?.let { filter ->
            mapOf(
                "filter_channelId" to filter.channelId.toString(),
                "filter_langId" to filter.langId.toString(),
                "filter_regionId" to filter.regionId.toString(),
                "filter_typeId" to filter.typeId.toString(),
                "filter_yearRang" to filter.yearRang,
                "filter_sort" to filter.sort.toString(),
            )
        }.orEmpty()
        extras.forEach { (key, value) ->
            pageData.attachment!!.putString(key, value)
        }
        home.openVideo(code, page = pageData)
    }
}
