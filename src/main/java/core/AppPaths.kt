package core

import java.io.File
import android.content.Context
import common.PathProvider

/**
 * Where the app keeps its files, all under the app's private files directory.
 */
object AppPaths {
    private val filesDir: String
        get() = AppContext.getContext().filesDir.absolutePath

    /** Root directory of the key-value stores. */
    val root: String
        get() = filesDir + File.separator + "mmkv"

    /** The file a crash is noted in, read and removed at the next start. */
    val crashDir: String
        get() = filesDir + File.separator + "crash" + File.separator + "crash.log"

    val nativeCrashDir: String
        get() = filesDir + File.separator + "tombstones"

    val logDir: String
        get() = filesDir + File.separator + "log"

    val xlogDir: String
        get() = filesDir + File.separator + "xlog"

    val workDir: String
        get() = filesDir

    /** Cached pop-up ad images. */
    val adDir: String
        get() = filesDir + File.separator + "ad"

    /** The context the paths belong to. */
    val host: Context
        get() = AppContext.getContext()

    val path: PathProvider
        get() = PathProvider.instance
}
