/*
 * Shows the time a user's drag points at on the UPnP control layout, reading progress as a
 * percentage of layout.duration.
 */
package app.ui.touch

import android.widget.SeekBar
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class ProgressSeekListener(private val layout: UpnpControlLayout) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // For example, a duration of 200000 and a progress of 25 pass 50000 to stringForTime;
            // changes not made by the user leave the text alone.
            layout.binding.current.setText(
                CommonUtil.stringForTime(layout.duration * progress / 100)
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
