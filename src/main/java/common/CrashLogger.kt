package common

import com.tencent.mars.xlog.Log
import xcrash.ILogger

/** xCrash's own messages, written to the app log under the "xcrash" tag. */
class CrashLogger : ILogger {
    override fun e(tag: String, msg: String, tr: Throwable?) {
        Log.printErrStackTrace("xcrash", tr, "$tag: $msg")
    }
}
