package common

import core.AppPaths
import java.io.File

/**
 * The storage paths the host hands to its modules through HostBridge.
 */
class PathProvider private constructor() {
    companion object {
        val instance = PathProvider()
    }

    /** Makes every directory of AppPaths exist. */
    fun checkAll() {
        listOf(AppPaths.root, File(AppPaths.crashDir).parent, AppPaths.nativeCrashDir, AppPaths.logDir, AppPaths.xlogDir, AppPaths.adDir)
            .forEach { File(it!!).mkdirs() }
    }
}
