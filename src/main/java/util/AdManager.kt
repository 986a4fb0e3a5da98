package util

import app.prefs.KeyValueStore
import app.prefs.PrefsFactory

object AdManager {
    /**
     * Channel states kept on the device, keyed by channel id.
     */
    val prefs: KeyValueStore = PrefsFactory.openPrefs("ad")
}
