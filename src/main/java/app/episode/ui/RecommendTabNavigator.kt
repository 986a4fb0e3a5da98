/*
 * Builds the recommend screen's tab bar with one title per filtered channel. Each title shows the
 * channel name, uses the recommend_bar_text color, turns white when selected, and switches the
 * fragment's view pager to its index when clicked.
 */
package app.episode.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class RecommendTabNavigator(private val fragment: RecommendFragment
) : CommonNavigator() {

    override fun getCount(): Int {
        // A null channel list yields zero tabs, so no titles are requested.
        return fragment.filterChannels?.size ?: 0
    }

    override fun getTitleView(
        context: Context?,
        index: Int
    ): CommonNavigator.SelectBigPagerTitleView {
        val cvi: ColorTransitionPagerTitleView = super.createTitleView(context)
        // The index must be below the size of filterChannels, and the list must be non-null here.
        cvi.setText(
            fragment.filterChannels!![index].channelName
        )
        cvi.setNormalColor(ContextCompat.getColor(context!!, R.color.recommend_bar_text))
        cvi.setSelectedColor(ContextCompat.getColor(context, R.color.white))
        cvi.setOnClickListener(
            TabClickListener(fragment, index)
        )
        // The title from createTitleView has to be a SelectBigPagerTitleView, or this cast fails.
        return cvi as CommonNavigator.SelectBigPagerTitleView
    }
}
