/*
 * Maps a settings checkbox change to a decoder mode and writes the same value to both SettingPref
 * and ExoDecoderSettings.
 */
package listeners

import android.widget.CompoundButton
import app.prefs.SettingPref
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.util.video.ExoDecoderSettings

class RenderModeListener2(private val activity: SettingActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) = with(activity) {
        when {
            // The MediaCodec-only checkbox takes priority: while it is checked, mode 0 is stored
            // whatever state the changed button has.
            binding.cbMediaCodecOnly.isChecked -> {
                SettingPref.setDecoderMode(0)
                ExoDecoderSettings.setRenderMode(0)
            }

            // Otherwise the changed button's state decides: checked stores 2 and unchecked stores
            // 1.
            isChecked -> {
                SettingPref.setDecoderMode(2)
                ExoDecoderSettings.setRenderMode(2)
            }

            else -> {
                SettingPref.setDecoderMode(1)
                ExoDecoderSettings.setRenderMode(1)
            }
        }
    }
}
