/*
 * Holds a single-thread disk IO executor whose threads come from NamedThreadFactory.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPools {

    /**
     * With one thread and a queue of 128, a task submitted while one task runs and 128 more wait
     * is rejected by AbortPolicy with RejectedExecutionException.
     */
    val diskIoExecutor: ThreadPoolExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(128), NamedThreadFactory("diskIo"), ThreadPoolExecutor.AbortPolicy())

    init {
        // These are created but not kept.
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(128), NamedThreadFactory("db"), ThreadPoolExecutor.AbortPolicy())
        ThreadPoolExecutor(0, 16, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(128), NamedThreadFactory("default"), ThreadPoolExecutor.AbortPolicy())
        Handler(Looper.getMainLooper())
    }
}
