/*
 * Defers one of two calls that take up to three arguments. Kind 0 takes a picture with
 * ImageCapture, using the output options, executor and saved-image callback passed as the args.
 * Every other kind launches a resume job in a SeriesDownloadFragment's lifecycle scope, passing
 * the three args as Ref.ObjectRef holders.
 */
package androidx.camera.core

import androidx.lifecycle.lifecycleScope
import com.selrevik.video.fragment.SeriesDownloadFragment
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

class TaskRunnable(
  private val kind: Int, private val target: Any, private val arg1: Any, private val arg2: Any, private val arg3: Any
) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        (target as ImageCapture).takePicture(
            arg1 as ImageCapture.OutputFileOptions,
            arg2 as Executor,
            arg3 as ImageCapture.OnImageSavedCallback
        )
      }
        else -> (target as SeriesDownloadFragment).lifecycleScope.launchWhenResumed(SeriesDownloadFragment.DownloadAction.ResumeJob(target, arg1 as Ref.ObjectRef<*>, arg2 as Ref.ObjectRef<*>, arg3 as Ref.ObjectRef<*>))
    }
  }
}
