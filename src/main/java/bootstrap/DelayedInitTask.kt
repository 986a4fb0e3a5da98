package bootstrap

import com.tencent.mars.xlog.Log
import kotlinx.coroutines.runBlocking
import listeners.UserCountReporter
import task.InitTask

/**
 * The last step of the startup project, after the async high-priority work (which resolves the
 * channel and whether this start is the install's first): the active user is counted.
 */
object DelayedInitTask : InitTask("DelayedInitTask", false, false) {
    override fun run() {
        // a failed report only misses one count
        runCatching { runBlocking { UserCountReporter().report() } }
            .onFailure { Log.w("DelayedInitTask", "user count report failed: $it") }
    }
}
