package app.concurrent

import com.tencent.mars.xlog.Log
import coroutines.Dispatchers
import coroutines.ErrorHandler
import coroutines.JobContext
import coroutines.ThreadNameElement
import coroutines.main.MainDispatcher
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object AppDispatchers {
    /**
     * Takes the second dot-separated segment, "example" here, so threads get names like
     * "example-IO".
     */
    var appName: String = "com.example.framework".split(".")[1]

    // One job instance shared by every context that carries a job.
    private val job = JobContext(null)

    val errorHandler = object : AbstractCoroutineContextElement(ErrorHandler.Key), ErrorHandler {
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
    val mainContext: CoroutineContext = MainDispatcher.dispatcher + ThreadNameElement("$appName-Main") + errorHandler + job
    val mainContextWithoutJob: CoroutineContext = MainDispatcher.dispatcher + ThreadNameElement("$appName-Main") + errorHandler
}
