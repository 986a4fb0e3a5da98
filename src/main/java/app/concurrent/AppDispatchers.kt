package app.concurrent

import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineExceptionHandler as ErrorHandler
import kotlinx.coroutines.CoroutineName as ThreadNameElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job as JobContext
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object AppDispatchers {
    /**
     * Takes the second dot-separated segment, "example" here, so threads get names like
     * "example-IO".
     */
    var appName: String = "com.example.framework".split(".")[1]

    // One job instance shared by every context that carries a job.
    private val job = SupervisorJob(null)

    val errorHandler: ErrorHandler = object : AbstractCoroutineContextElement(ErrorHandler.Key), ErrorHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Exceptions are only logged here, never rethrown.
            Log.e("AppCoroutine", "coroutine($context) error occur: $exception")
        }
    }

    /**
     * The WithoutJob variants leave out the shared job; every other context is tied to that one
     * job.
     */
    val ioContext: CoroutineContext = Dispatchers.IO + ThreadNameElement("$appName-IO") + errorHandler + job
    val ioContextWithoutJob: CoroutineContext = Dispatchers.IO + ThreadNameElement("$appName-IO") + errorHandler
    val defaultContext: CoroutineContext = Dispatchers.Default + ThreadNameElement("$appName-Default") + errorHandler + job
    val mainContext: CoroutineContext = Dispatchers.Main + ThreadNameElement("$appName-Main") + errorHandler + job
    val mainContextWithoutJob: CoroutineContext = Dispatchers.Main + ThreadNameElement("$appName-Main") + errorHandler
}
