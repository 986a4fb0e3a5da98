/*
 * Runs one of four actions on owner with argument, selected by kind, casting both to the types
 * that action needs. A mismatched pair fails with ClassCastException.
 */
package app.wrapper

import android.os.Process
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.Util
import futures.ResultFuture
import futures.SettableResult
import threading.WebCallback

/**
 * Runnable whose action is chosen by [kind]:
 * 0 = Camera2CameraControl, 1 = run with thread priority, 2 = audio event dispatch,
 * otherwise a future completion.
 */
class DispatchRunnable(val kind: Int, val owner: Any, val argument: Any) :
    Runnable {
    override fun run() {
        val self = this
        when (self.kind) {
            0 -> {
                Camera2CameraControl.b(self.owner as Camera2CameraControl, self.argument as CallbackToFutureAdapter.Completer<*>)
            }
            1 -> {
                val priority = (self.owner as WebCallback).priority
                
                try {
                    // This sets the priority of the thread running this runnable, and the change
                    // stays in effect after argument finishes. Any failure to set it is swallowed
                    // so that argument still runs.
                    Process.setThreadPriority(priority)
                } catch (e: Throwable) {
                    // changing the priority is best effort
                }

                (self.argument as Runnable).run()
            }
            2 -> {
                AudioRendererEventListener.EventDispatcher.g(
                    self.owner as AudioRendererEventListener.EventDispatcher,
                    self.argument as String
                )
            }
            else -> {
                // Every kind other than 0, 1 and 2 ends here.
                Util.c(self.owner as SettableResult, self.argument as ResultFuture<*>)
            }
        }
    }
}
