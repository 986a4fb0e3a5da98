/*
 * Kills the app's own process when invoked, but only for a forced update.
 */
package listeners

import android.os.Process

class ForcedUpdateExit(private val isForcedUpdate: Boolean) : () -> Unit {
    override fun invoke() {
        if (isForcedUpdate) {
            Process.killProcess(Process.myPid())
        }
    }
}
