/*
 * Runs one of several unrelated actions on a target object, chosen by kind, so that one Runnable
 * class can be posted for each. The target is cast to the type that kind expects, so a mismatched
 * target and kind throws ClassCastException when run is called.
 */
package androidx.activity

import androidx.camera.core.DelegatingCallback
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.fragment.home.MessageFragment
import download.SeriesDownloader
import manager.DownloadManager2

class ActivityRunnable(private val target: Any, private val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      0 -> (target as ComponentActivity).invalidateMenu()
      1 -> {
        val downloadManager2 = (target as DownloadManager2).configSource;
        downloadManager2.runCallback(DelegatingCallback(target))
      }
      2 -> (target as MessageFragment).activity?.lifecycleScope?.launchWhenCreated(MessageFragment.PostedJob(target, null))
      else -> {
        // Invoke every registered callback.
        for (callback in (target as SeriesDownloader).callbacks) {
          callback.invoke()
        }
      }
    }
  }
}
