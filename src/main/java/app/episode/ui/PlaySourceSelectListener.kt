/*
 * When a play source is chosen in the bottom dialog, its position is stored in the player view
 * model's sourceIndex; the PlaySource itself is ignored.
 */
package app.episode.ui

import com.selrevik.video.bean.parcel.PlaySource
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.view.dialog.BottomSelectDialog

class PlaySourceSelectListener(private val introduction: EpisodeIntroduction) : BottomSelectDialog.OnItemSelectListener<PlaySource> {
    override fun onSelected(pos: Int, data: PlaySource) {
        introduction.playerViewModel.sourceIndex.setValue(pos)
    }
}
