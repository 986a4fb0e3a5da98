/*
 * Adapts one target object to many callback interfaces, and each override casts the target to the
 * type it needs. An instance only works through the interface that matches what it wraps. For
 * example, onComplete forwards a task's outcome into a TaskCompletionSource, execute reschedules
 * every stored download, and onChanged launches a player toggle job in the activity's lifecycle
 * scope.
 */
package androidx.camera.core

import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.PlayerToggleJob
import com.selrevik.video.databinding.FragmentCommentBinding
import com.selrevik.video.fragment.home.EpisodeComment
import config.ConfigSource
import events.Listener
import listeners.ChangeListener
import manager.DownloadManager2
import popup.ResultObserver
import tasks.TaskCallback
import tasks.TaskCompletionSource
import tasks.TaskResult
import time.TimeUtils
import app.util.FileUtils
import java.io.File
import java.io.IOException
import java.util.Objects
import kotlin.jvm.internal.Ref

class DelegatingCallback(private val target: Any) : CallbackToFutureAdapter.Resolver<Void>, Interpolator,
  ConfigSource.Callback, TaskCallback, Listener, ChangeListener, ResultObserver, xcrash.e_2 {

  override fun onResult() {
    val comment = target as EpisodeComment
    comment.showingPanel = true
    EpisodeComment.refreshPanel(comment)
    (comment.requireBinding() as FragmentCommentBinding).inputModeIcon.setImageResource(com.selrevik.video.ol.R.drawable.ic_keyboard)
  }

  override fun onChanged(value: Boolean) {
    val view = target as PlayerLogicView
    val context = view.binding.root.context
    (context as FragmentActivity).lifecycleScope.launchWhenResumed(PlayerToggleJob(value, view, null))
  }

  @Throws(IOException::class)
  override fun c() {
    val crashLock = target as Ref.ObjectRef<*>
    (crashLock.element as File).writeText("Native crash[${TimeUtils.currentTime()}].")
    val element = crashLock.element as File
    try {
      FileUtils.ensureFile(element)
    } catch (e: Exception) {
      Log.e("FileUtils", "ensure file failed ", e)
    }
  }

  override fun onComplete(task: TaskResult): Any? {
    val source = target as TaskCompletionSource
    if (task.isSuccessful()) {
      source.setResult(task.getResult())
    } else {
      val exception = task.getException()
      // requireNonNull throws NullPointerException if a failed task carries no exception, rather
      // than passing null on to setException.
      Objects.requireNonNull(exception)
      source.setException(exception)
    }
    return null
  }

  override fun execute(): Any? {
    val manager = target as DownloadManager2
    for (item in manager.store.loadAll()) {
      // Every item from loadAll is passed to schedule with 1, and an empty store schedules
      // nothing.
      manager.scheduler.schedule(item, 1)
    }
    return null
  }

  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
    return CameraX.a(target as CameraX, completer)
  }

  override fun getInterpolation(f: Float): Float {
    return Transition.f(target as String, f)
  }
}
