/*
 * Declares a task whose run is annotated as callable from any thread.
 */
package app.util

import androidx.annotation.AnyThread

interface ThreadSafeTask {
    @AnyThread
    fun run()
}
