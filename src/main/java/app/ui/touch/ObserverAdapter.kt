/*
 * Serves as one LiveData observer for two screens, chosen by kind. With kind 0 it refreshes the
 * panel dialog's time label, progress bar and touch-panel duration from the current position. Any
 * other kind updates the episode fragment's selector labels and asks for a play URL when none is
 * loaded yet. The value passed in is ignored, so each branch reads its own state again.
 */
package app.ui.touch

import android.view.View
import androidx.lifecycle.Observer
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class ObserverAdapter(
    val target: View.OnCreateContextMenuListener,
    val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val dialog = target as UpnpPanelDialog
                // Nothing is redrawn while the seeking flag is set, so position updates do not
                // overwrite what the seek bar shows.
                if (!dialog.seeking) {
                    // The !! throws if positionLiveData has no value yet.
                    val position = dialog.viewModel.positionLiveData.value!!
                    dialog.binding.current.text = CommonUtil.stringForTime(position)
                    dialog.binding.progress.progress = dialog.toPercent(position).toInt()
                    dialog.binding.clTouchPanel.setDuration(dialog.getDuration().toInt())
                }
            }
            else -> {
                val fragment = target as EpisodeIntroduction
                val data = fragment.playerViewModel.info.value
                if (data != null) {
                    fragment.updateSelectorLabels(data)
                    if (!fragment.playerViewModel.hasPlayUrl()) {
                        fragment.requestPlayUrl(data)
                    }
                }
            }
        }
    }
}
