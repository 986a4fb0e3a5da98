/*
 * Builds shared coroutine contexts for the IO, default and main dispatchers, each named after
 * appName and carrying errorHandler, which logs uncaught coroutine exceptions. The plain contexts
 * share one SupervisorJob, so one child failing does not cancel its siblings. The WithoutJob
 * variants leave their coroutines without that common parent.
 */
package app.concurrent

import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object AppDispatchers {
    /**
     * Splitting on dots and taking index 1 yields "example", so the contexts are named example-IO,
     * example-Default and example-Main. Changing appName later does not rename contexts that are
     * already built.
     */
    var appName: String = "com.example.framework".split(".")[1]

    // One job instance shared by every context that carries a job.
    private val job = SupervisorJob(null)

    val errorHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("AppCoroutine", "coroutine($context) error occur: $exception")
        }
    }

    val ioContext: CoroutineContext = Dispatchers.IO + CoroutineName("$appName-IO") + errorHandler + job
    val ioContextWithoutJob: CoroutineContext = Dispatchers.IO + CoroutineName("$appName-IO") + errorHandler
    val defaultContext: CoroutineContext = Dispatchers.Default + CoroutineName("$appName-Default") + errorHandler + job
    val mainContext: CoroutineContext = Dispatchers.Main + CoroutineName("$appName-Main") + errorHandler + job
    val mainContextWithoutJob: CoroutineContext = Dispatchers.Main + CoroutineName("$appName-Main") + errorHandler
}
