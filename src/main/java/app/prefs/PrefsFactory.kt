package app.prefs

import androidx.camera.core.internal.b_2
import app.common.AppPaths
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

/**
 * 统一 MMKV 创建和初始化。
 */
internal object PrefsFactory {
    val prefsCache = ConcurrentHashMap<String, KeyValueStore>()
    val lock = Any()

    var initialized = false

    fun ensureInitialized() {
        // Double-checked under the lock, so MMKV.g runs once even when first callers race.
        if (initialized) return
        synchronized(lock) {
            if (!initialized) {
                MMKV.g(AppPaths.root, b_2(7))
                initialized = true
            }
        }
    }

    fun openPrefs(name: String): KeyValueStore {
        ensureInitialized()
        // Later calls with the same name reuse the cached store instead of opening MMKV again.
        var prefs = prefsCache[name]
        if (prefs == null) {
            prefs = MmkvStore(MMKV.j(0, name))
        }
        prefsCache[name] = prefs
        return prefs
    }
}
