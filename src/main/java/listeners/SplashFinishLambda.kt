/*
 * Function object that finishes the given splash activity when invoked.
 */
package listeners

import com.selrevik.video.activity.SplashActivity

class SplashFinishLambda(
    private val receiver: SplashActivity
) : Function0<Unit> {
    override fun invoke() {
        receiver.finish()
    }
}
