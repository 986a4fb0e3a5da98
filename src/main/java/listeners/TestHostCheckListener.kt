package listeners

import android.widget.CompoundButton
import app.prefs.SettingPref

/**
 * The debug-only test-host switch of the settings page: stores it under "test_host".
 */
class TestHostCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SettingPref.prefs.putBoolean("test_host", isChecked)
    }
}
