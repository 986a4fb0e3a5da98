/*
 * Runnable that calls tryStartHome again with attempt raised by one and the same delay.
 */
package listeners

import com.selrevik.video.activity.SplashActivity

class SplashRetryRunnable(val activity: SplashActivity, val delayMillis: Long, val attempt: Int) : Runnable {
    override fun run() {
        activity.tryStartHome(attempt + 1, delayMillis)
    }
}
