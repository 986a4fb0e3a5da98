/*
 * Opens named MMKV-backed stores and caches each one by name in a concurrent map. openPrefs calls
 * ensureInitialized first, so MMKV is set up under the app root path before any store opens, and
 * no caller has to initialize it.
 */
package app.prefs

import app.init.BasicComponentsInitTask
import core.AppPaths
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

/**
 * 统一 MMKV 创建和初始化。
 */
internal object PrefsFactory {
    val prefsCache = ConcurrentHashMap<String, KeyValueStore>()
    val lock = Any()

    @Volatile
    var initialized = false

    fun ensureInitialized() {
        // Double-checked under the lock, so MMKV.initialize runs once even when first callers race.
        if (initialized) return
        synchronized(lock) {
            if (!initialized) {
                MMKV.initialize(AppPaths.root, MMKV.LibLoader(BasicComponentsInitTask.LibraryLoader))
                initialized = true
            }
        }
    }

    fun openPrefs(name: String): KeyValueStore {
        ensureInitialized()
        var prefs = prefsCache[name]
        if (prefs == null) {
            // On a cache miss, a single-process MMKV whose ID is the given name is wrapped.
            prefs = MmkvStore(MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE))
        }
        // The store is written back even on a hit, so the map holds the store just returned for
        // that name.
        prefsCache[name] = prefs
        return prefs
    }
}
