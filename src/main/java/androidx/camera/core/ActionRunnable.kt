/*
 * Runs one of seven actions by kind, casting the target to the type that kind expects. Any kind
 * above 5 invalidates a RippleView. Kind 4 stores a new Timer on an AppStartTrace and hands a
 * WidgetRunnable to AppStartTrace's executor.
 */
package androidx.camera.core

import android.os.HandlerThread
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.WidgetRunnable
import androidx.lifecycle.lifecycleScope
import com.evlania.candy.upnp.UpnpService
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.wigets.RippleView

class ActionRunnable(private val target: Any, private val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      // quitSafely lets messages that are already due be handled before the looper stops, unlike
      // quit, which drops them.
      0 -> (target as HandlerThread).quitSafely()
      1 -> ContentLoadingProgressBar.d(target as ContentLoadingProgressBar)
      2 -> (target as UpnpService).refresh()
      3 -> DashMediaSource.b(target as DashMediaSource)
      4 -> {
        val trace = target as AppStartTrace
        // The timer is only set once.
        if (trace.k == null) {
          trace.k = Timer()
          AppStartTrace.p.execute(WidgetRunnable(trace, 4))
          if (trace.a) {
            trace.c()
          }
        }
      }
      5 -> (target as EpisodeComment).activity?.lifecycleScope?.launchWhenCreated(EpisodeComment.EpisodeCommentPopupRefresher(target, null))
      else -> ((target as RippleView)).invalidate()
    }
  }
}
