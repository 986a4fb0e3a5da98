/*
 * Writes the chosen position to playerViewModel.resolutionIndex, ignoring the selected string
 * itself.
 */
package app.episode.ui

import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.view.dialog.BottomSelectDialog

class SelectIntroductionCallback(private val thiz: EpisodeIntroduction): BottomSelectDialog.OnItemSelectListener<String> {
    override fun onSelected(position: Int, data: String) {
        thiz.playerViewModel.resolutionIndex.setValue(position)
    }
}
