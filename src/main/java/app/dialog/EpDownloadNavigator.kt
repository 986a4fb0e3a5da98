/*
 * Splits the download dialog's episodes into tabs of 50; each tab's title names its episode range,
 * and a tap hands its position to EpDownloadPageClickListener.
 */
package app.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.CommonNavigator
import com.selrevik.video.view.dialog.EpDownloadDialog
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/** The tabs of the episode download sheet, one per 50 episodes: "1 - 50", "51 - 100", ... */
class EpDownloadNavigator(private val dialog: EpDownloadDialog) : CommonNavigator() {
    /**
     * Ceiling division: 120 episodes give 119 / 50 + 1 = 3 tabs; an empty list gives -1 / 50 + 1 =
     * 1 tab, because integer division rounds toward zero.
     */
    override fun getCount(): Int = (dialog.episodes.size - 1) / 50 + 1

    override fun getTitleView(context: Context?, position: Int): CommonNavigator.SelectBigPagerTitleView {
        val start = position * 50
        // The last tab stops at the list size, so tab 2 of 120 episodes reads "101 - 120".
        val end = minOf(start + 50, dialog.episodes.size)
        val view: ColorTransitionPagerTitleView = super.createTitleView(context)
        view.setText("${start + 1} - $end")
        view.normalColor = ContextCompat.getColor(context!!, R.color.text_black)
        view.selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
        view.setOnClickListener(EpDownloadPageClickListener(dialog, position))
        return view as CommonNavigator.SelectBigPagerTitleView
    }
}
