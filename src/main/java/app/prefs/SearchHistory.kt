/*
 * Keeps search words in memory. load fills them once from a JSON list saved under
 * resource-search-history, checking the loaded flag before and after taking the lock.
 */
package app.prefs

import app.gson.JsonSerializer
import app.json.AdJsonUtils
import java.util.LinkedList

object SearchHistory {
    val prefs: KeyValueStore = PrefsFactory.openPrefs("search-history")
    val storage get() = prefs

    val history = LinkedList<String>()
    val words get() = history
    val lock = Any()
    @Volatile
    var loaded = false

    fun load() {
        if (loaded) return
        synchronized(lock) {
            if (loaded) return
            val json = prefs.getString("resource-search-history", null)
            val list = AdJsonUtils.fromJsonList(json, String::class.java, JsonSerializer.gson)
            // Clearing first drops any words added to the list before the first load.
            history.clear()
            history.addAll(list)
            loaded = true
        }
    }
}
