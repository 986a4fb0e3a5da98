/*
 * Passes the system's memory callbacks on to every registered Fresco trimmable. onTrimMemory maps
 * the system's trim level to a Fresco trim type, and onLowMemory always uses the foreground
 * low-memory type. One private instance is shared through getInstance.
 */
package imaging

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Fresco's pools and caches register here; the system's memory warnings (this is registered as
 * component callbacks) make them trim.
 */
class MemoryTrimRegistry private constructor() : MemoryTrimmableRegistry, ComponentCallbacks2 {
    /**
     * Copy-on-write, so a trim pass walks a snapshot even while caches register or unregister.
     */
    private val trimmables = CopyOnWriteArraySet<MemoryTrimmable>()

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.add(trimmable)
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.remove(trimmable)
    }

    override fun onTrimMemory(level: Int) {
        // The checks run from the highest level down, and each level takes the first band it
        // reaches. MODERATE (60) lands with BACKGROUND (40) as OnAppBackgrounded. UI_HIDDEN (20)
        // lands in the critical-foreground band. Levels below RUNNING_LOW return without trimming.
        val type = when {
            level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> MemoryTrimType.OnAppBackgrounded
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground
            level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
            else -> return
        }
        trimmables.forEach { it.trim(type) }
    }

    override fun onLowMemory() {
        trimmables.forEach { it.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    companion object {
        private val instance = MemoryTrimRegistry()

        @JvmStatic
        fun getInstance(): MemoryTrimRegistry = instance
    }
}
