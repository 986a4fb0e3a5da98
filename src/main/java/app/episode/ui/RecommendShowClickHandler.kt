/*
 * Opens the video behind a tapped recommendation and tags the visit with a statistics page that
 * records where the tap came from. invoke resolves the show's series and needs the host activity
 * to be a MainActivity. It then picks one of four pages by item type and by whether the channel id
 * is 0, and fills the page's attachment with source fields as strings.
 */
package app.episode.ui

import androidx.core.os.bundleOf
import app.statistics.StatisticsPage
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.bean.parcel.IShow
import com.selrevik.video.bean.parcel.RecommendBlockItemCell
import com.selrevik.video.fragment.home.RecommendListFragment
import com.selrevik.video.statistics.Page

/**
 * 推荐列表点击处理器
 * 
 * @param fragment 推荐Fragment
 */
class RecommendShowClickHandler(
    private val fragment: RecommendListFragment
) : Function1<IShow, Unit> {
    
    /**
     * it is the tapped show, and inside the branches it is smart-cast to Banner or
     * RecommendBlockItemCell to reach their fields.
     */
    override fun invoke(it: IShow) {
        // Nothing happens if the item has no series or the activity is not a MainActivity.
        it.series()?.let { video ->
            (fragment.requireActivity() as? MainActivity)?.let { activity ->
                activity.openVideo(
                    video.showIdCode,
                    null,
                    when (it) {
                        is Banner -> {
                            // Channel id 0 selects the recommend banner page, and any other
                            // channel selects the other-banner page with the same keys.
                            if (fragment.channel.channelId == 0) {
                                Page(StatisticsPage.HOME_RECOMMEND_BANNER, bundleOf()).apply {
                                    // Banner taps record its id, sequence, title and the channel
                                    // id.
                                    attachment!!.putString("home_src_id", it.id.toString())
                                    attachment!!.putString("home_src_seq", it.seq.toString())
                                    attachment!!.putString("home_src_title", it.title)
                                    attachment!!.putString("home_src_channel", fragment.channel.channelId.toString())
                                }
                            } else {
                                Page(StatisticsPage.HOME_OTHER_BANNER, bundleOf()).apply {
                                    attachment!!.putString("home_src_id", it.id.toString())
                                    attachment!!.putString("home_src_seq", it.seq.toString())
                                    attachment!!.putString("home_src_title", it.title)
                                    attachment!!.putString("home_src_channel", fragment.channel.channelId.toString())
                                }
                            }
                        }
                        is RecommendBlockItemCell -> {
                            // Block cells follow the same channel split but record block id, block
                            // title, row id and channel id.
                            if (fragment.channel.channelId == 0) {
                                Page(StatisticsPage.HOME_RECOMMEND, bundleOf()).apply {
                                    attachment!!.putString("home_src_block_id", it.blockId.toString())
                                    // A null block title is stored as an empty string.
                                    attachment!!.putString("home_src_block_title", it.blockTitle ?: "")
                                    attachment!!.putString("home_src_row", it.rowId.toString())
                                    attachment!!.putString("home_src_channel", fragment.channel.channelId.toString())
                                }
                            } else {
                                Page(StatisticsPage.HOME_OTHER, bundleOf()).apply {
                                    attachment!!.putString("home_src_block_id", it.blockId.toString())
                                    attachment!!.putString("home_src_block_title", it.blockTitle ?: "")
                                    attachment!!.putString("home_src_row", it.rowId.toString())
                                    attachment!!.putString("home_src_channel", fragment.channel.channelId.toString())
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}
