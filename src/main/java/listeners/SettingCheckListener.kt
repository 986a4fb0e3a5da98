package listeners

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.CheckedChangeSaver
import com.selrevik.video.activity.SettingActivity
import kotlinx.coroutines.launch

/**
 * The adult-content switch of the settings page: saves its new state through the adult mode
 * manager, while the page lives.
 */
class SettingCheckListener(private val activity: SettingActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.lifecycleScope.launch { CheckedChangeSaver(isChecked).save() }
    }
}
