/*
 * Routes Fresco's logging into the app's xlog. Each level method goes through one private log,
 * which drops lines below the minimum level. A line with a throwable is written as an error stack
 * trace, and any other line goes to the xlog call of its own level. The companion holds the
 * application, the Retrofit client and the path provider; they are lateinit, so reading one before
 * it is assigned throws.
 */
package host

import android.app.Application
import android.util.Log as AndroidLog
import com.facebook.common.logging.LoggingDelegate
import com.tencent.mars.xlog.Log
import common.PathProvider
import retrofit2.Retrofit

/**
 * What the host app hands to its modules at startup: the application, the Retrofit client and
 * the storage paths. An instance is the image library's logging delegate: its lines go to the
 * app's log at or above the minimum level (warnings by default).
 */
class HostBridge : LoggingDelegate {

    /**
     * Starts at WARN, so verbose, debug and info lines are dropped until setMinimumLoggingLevel
     * lowers it.
     */
    private var minimumLevel = AndroidLog.WARN

    override fun setMinimumLoggingLevel(level: Int) {
        minimumLevel = level
    }

    override fun getMinimumLoggingLevel(): Int = minimumLevel

    override fun isLoggable(level: Int): Boolean = level >= minimumLevel

    override fun v(tag: String, msg: String) = log(AndroidLog.VERBOSE, tag, msg)

    override fun v(tag: String, msg: String, tr: Throwable) = log(AndroidLog.VERBOSE, tag, msg, tr)

    override fun d(tag: String, msg: String) = log(AndroidLog.DEBUG, tag, msg)

    override fun d(tag: String, msg: String, tr: Throwable) = log(AndroidLog.DEBUG, tag, msg, tr)

    override fun i(tag: String, msg: String) = log(AndroidLog.INFO, tag, msg)

    override fun i(tag: String, msg: String, tr: Throwable) = log(AndroidLog.INFO, tag, msg, tr)

    override fun w(tag: String, msg: String) = log(AndroidLog.WARN, tag, msg)

    override fun w(tag: String, msg: String, tr: Throwable) = log(AndroidLog.WARN, tag, msg, tr)

    override fun e(tag: String, msg: String) = log(AndroidLog.ERROR, tag, msg)

    override fun e(tag: String, msg: String, tr: Throwable) = log(AndroidLog.ERROR, tag, msg, tr)

    override fun wtf(tag: String, msg: String) = log(AndroidLog.ASSERT, tag, msg)

    override fun wtf(tag: String, msg: String, tr: Throwable) = log(AndroidLog.ASSERT, tag, msg, tr)

    /**
     * The interface's form with no throwable, sent through the same level filter.
     */
    override fun log(priority: Int, tag: String, msg: String) = log(priority, tag, msg, null)

    private fun log(priority: Int, tag: String, msg: String, tr: Throwable?) {
        if (!isLoggable(priority)) return
        when {
            // A throwable outranks the level, so even a debug line that has one is printed as an
            // error stack trace.
            tr != null -> Log.printErrStackTrace(tag, tr, msg)
            // Uses <= so that priorities below VERBOSE are still written as verbose.
            priority <= AndroidLog.VERBOSE -> Log.v(tag, msg)
            priority == AndroidLog.DEBUG -> Log.d(tag, msg)
            priority == AndroidLog.INFO -> Log.i(tag, msg)
            // ERROR, ASSERT and any higher priority fall through to the else branch and are
            // written as errors.
            priority == AndroidLog.WARN -> Log.w(tag, msg)
            else -> Log.e(tag, msg)
        }
    }

    companion object {
        lateinit var host: Application
        lateinit var retrofit: Retrofit
        lateinit var path: PathProvider
    }
}
