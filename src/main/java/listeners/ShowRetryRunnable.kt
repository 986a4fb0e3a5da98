/*
 * Runnable that calls redirectToDownload again, with attempt raised by one.
 */
package listeners

import com.selrevik.video.activity.MainActivity

class ShowRetryRunnable(val activity: MainActivity, val showIdCode: String, val attempt: Int) : Runnable {
    override fun run() {
        activity.redirectToDownload(attempt + 1, showIdCode)
    }
}
