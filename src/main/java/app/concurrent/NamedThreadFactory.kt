/*
 * Names each new thread fs-poolName-thread-N. Because the counter starts at 1 and is incremented
 * before use, the first diskIo thread is fs-diskIo-thread-2.
 */
package app.concurrent

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(val poolName: String) : ThreadFactory{

    val threadCounter = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, "fs-$poolName-thread-${threadCounter.incrementAndGet()}")
    }
}
