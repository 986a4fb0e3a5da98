/*
 * Runnable that, when run, asks the splash activity to start the home screen, passing along the
 * duration it holds.
 */
package listeners

import com.selrevik.video.activity.SplashActivity

class SplashDelayRunnable(
    private val activity: SplashActivity,
    private val duration: Long
) : Runnable {

    override fun run() {
        activity.startHome(duration)
    }
}
