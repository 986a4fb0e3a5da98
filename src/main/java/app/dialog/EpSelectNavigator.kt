/*
 * Splits the dialog's episode list into tabs of 50 episodes each, and gives every tab a label with
 * its episode range. Tapping a tab moves the dialog's view pager to the matching page.
 */
package app.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.selrevik.video.ol.R
import com.selrevik.video.view.adapter.CommonNavigator
import com.selrevik.video.view.dialog.EpSelectDialog
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class EpSelectNavigator(private val dialog: EpSelectDialog) : CommonNavigator() {
    override fun getCount(): Int {
        // The tab count rounds up: 120 episodes give 119 / 50 + 1 = 3 tabs. With 0 episodes, -1 /
        // 50 truncates to 0, which still gives 1 tab.
        return (dialog.episodes.size - 1) / 50 + 1
    }

    override fun getTitleView(context: Context?, position: Int): CommonNavigator.SelectBigPagerTitleView {
        val start = position * 50
        var end = start + 50
        // The last tab stops at the episode count: with 120 episodes, position 2 gives start 100
        // and end 120, labelled "101 - 120".
        end = if (end < dialog.episodes.size) end else dialog.episodes.size
        var text = "${start + 1} - $end"
        // Labels of even length get two leading spaces: "1 - 50" has 6 characters and becomes "  1
        // - 50", while "101 - 120" has 9 and is left as is.
        if (text.length % 2 == 0) {
            text = "  $text"
        }
        val view: ColorTransitionPagerTitleView = super.createTitleView(context)
        view.setText(text)
        view.normalColor = ContextCompat.getColor(context!!, R.color.text_black)
        view.selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
        view.setOnClickListener(EpSelectPageClickListener(dialog, position))
        return view as CommonNavigator.SelectBigPagerTitleView
    }
}
