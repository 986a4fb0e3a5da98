/*
 * Writes the index chosen in the bottom select dialog to playerViewModel.langIndex; the FilterLang
 * item itself is not used.
 */
package app.episode.ui

import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.view.dialog.BottomSelectDialog

class SelectFilterLangCallback(private val thiz: EpisodeIntroduction): BottomSelectDialog.OnItemSelectListener<FilterLang> {
    override fun onSelected(position: Int, data: FilterLang) {
        thiz.playerViewModel.langIndex.setValue(position)
    }
}
