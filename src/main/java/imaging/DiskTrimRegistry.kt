/*
 * Keeps the disk caches Fresco registers, in a copy-on-write set. The companion's instance starts
 * as null and holds only what a caller assigns to it.
 */
package imaging

import com.facebook.common.disk.DiskTrimmable
import com.facebook.common.disk.DiskTrimmableRegistry
import java.util.concurrent.CopyOnWriteArraySet

/** Fresco's disk caches register here, so low storage can make them trim. */
class DiskTrimRegistry : DiskTrimmableRegistry {
    /**
     * As a set, a cache registered twice is kept once.
     */
    private val trimmables = CopyOnWriteArraySet<DiskTrimmable>()

    override fun registerDiskTrimmable(trimmable: DiskTrimmable) {
        trimmables.add(trimmable)
    }

    override fun unregisterDiskTrimmable(trimmable: DiskTrimmable) {
        trimmables.remove(trimmable)
    }

    companion object {
        @JvmStatic
        var instance: DiskTrimRegistry? = null
    }
}
