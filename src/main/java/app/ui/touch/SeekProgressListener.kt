/*
 * Updates the panel's time label while the seek bar is dragged, showing the time the thumb points
 * to. Progress is read as a percentage of the duration.
 */
package app.ui.touch

import android.widget.SeekBar
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class SeekProgressListener(
    val dialog: UpnpPanelDialog,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code, such as by the position observer, has fromUser false and is
        // ignored.
        if (fromUser) {
            // For example, a duration of 600000 and progress 25 give 150000.
            val newPos = dialog.getDuration() * progress / 100
            dialog.binding.current.setText(CommonUtil.stringForTime(newPos))
        }
    }

    override fun onStartTrackingTouch(seek: SeekBar) {
    }

    override fun onStopTrackingTouch(seek: SeekBar) {
    }
}
