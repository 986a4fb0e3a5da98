package listeners

import android.view.View
import update.UpdateChecker

/**
 * The version row of the settings page: asks the server for an update again, even while an
 * earlier check is still marked as running. The page shows the result.
 */
class SettingClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        UpdateChecker.checkUpdate(true)
    }
}
