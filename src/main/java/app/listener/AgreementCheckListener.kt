package app.listener

import android.widget.CompoundButton
import app.prefs.SettingPref

/**
 * Remembers whether the user agreement was accepted, for the next login or register sheet.
 */
class AgreementCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SettingPref.prefs.putBoolean("read_agreement", isChecked)
    }
}
