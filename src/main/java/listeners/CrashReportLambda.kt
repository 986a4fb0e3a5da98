/*
 * Function object that logs the received value at info level under the splash activity's log tag,
 * as the last crash.
 */
package listeners

import com.selrevik.video.activity.SplashActivity
import com.tencent.mars.xlog.Log
import resource.Resource

class CrashReportLambda(private val activity: SplashActivity) :
    (Any?) -> Unit {
    override operator fun invoke(c: Any?) {
        Log.i(activity.logTag, "Send last crash : $c")
    }
}
