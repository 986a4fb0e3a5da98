/*
 * Lets one object stand in for a future resolver, an analytics listener event, a failure listener,
 * a fragment result listener and a completion listener. Each call is forwarded to a static helper
 * or to the target. Only attachCompleter and onComplete read kind; the other three cast target to
 * their own type whatever kind holds. onComplete is the counterpart of
 * CompositeCallback.onHeightChanged: it clears the keyboard flag that method sets and asks for a
 * new layout.
 */
package app.wrapper

import android.os.Bundle
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.perf.config.RemoteConfigManager
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.fragment.home.MessageFragment
import futures.ResultFuture
import listener.CompletionListener
import tasks.FailureListener

/**
 * Shared callback object for several interfaces.
 * attachCompleter: 0 = Camera2CameraControl, 1 = DeferrableSurface, otherwise a future.
 * onComplete: 6 = EpisodeCommentDetail, 7 = EpisodeCommentDialogue, otherwise MessageFragment.
 */
class EventForwarder(val target: Any, val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any>,
    ListenerSet.Event<Any>,
    FailureListener,
    CompletionListener,
    FragmentResultListener
{
    // Kinds 0 and 1 select their own targets, and any other kind treats target as a ResultFuture.
    // An instance built for onComplete with kind 6 or 7 would therefore take the last branch here.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? = when (kind) {
        0 -> Camera2CameraControl.f(target as Camera2CameraControl, completer)
        1 -> DeferrableSurface.b(target as DeferrableSurface, completer)
        else -> Futures.a(target as ResultFuture<*>, completer)
    }

    override fun invoke(listener: Any?) {
        // The listener may be null and is passed through as a nullable AnalyticsListener.
        DefaultAnalyticsCollector.p0(target as AnalyticsListener.EventTime, listener as AnalyticsListener?)
    }

    override fun onFailure(e: Exception) {
        RemoteConfigManager.b(target as RemoteConfigManager, e)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        FragmentKt.a(target as Function2<*, *, *>, requestKey, result)
    }

    override fun onComplete() {
        when (kind) {
            // The keyboard flag is cleared even when the view is destroyed; only the layout
            // request is skipped.
            6 -> {
                (target as EpisodeCommentDetail).isKeyboardShown = false
                if (!(target as EpisodeCommentDetail).isViewDestroyed) {
                    (target as EpisodeCommentDetail).scheduleLayoutRequest()
                }
            }
            7 -> {
                (target as EpisodeCommentDialogue).isKeyboardShown = false
                if (!(target as EpisodeCommentDialogue).isViewDestroyed) {
                    (target as EpisodeCommentDialogue).scheduleLayoutRequest()
                }
            }
            else -> {
                (target as MessageFragment).isKeyboardShown = false
                if (!(target as MessageFragment).isViewDestroyed) {
                    (target as MessageFragment).scheduleLayoutRequest()
                }
            }
        }
    }
}
