/*
 * Routes input, analytics, display, payment-result and crash callbacks to their handlers. The
 * field b holds the target object, and each callback casts it to the type it expects. The field a
 * matters only in onHeightChanged, where it picks between a comment view and a player detail
 * fragment. No state is shared between the methods. Each call is a one-shot forward, except c,
 * which builds a crash file name and makes sure the file exists, logging the failure if it does
 * not.
 */
package androidx.core.view.inputmethod

import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import app.util.FileUtils

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.TradeSuccessRefreshHandler
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.PlayerDetailFragment

import listeners.TradeCodeCallback

import popup.ExceptionHandler

import crash.CrashWriter

import system.SystemState

import xcrash.e_2

import java.io.File
import java.io.IOException

import kotlin.jvm.internal.Ref

class a_2(@JvmField val b: Any, @JvmField val a: Int) : InputConnectionCompat.OnCommitContentListener, ListenerSet.Event<AnalyticsListener>, VideoFrameReleaseHelper.DisplayHelper.Listener, TradeCodeCallback, CrashWriter, ExceptionHandler, e_2 {
    override fun onHeightChanged(
        height: Int,
    ) { when (a) { 
4 -> {

val comment = b as EpisodeComment
comment.keyboardHeight = height
comment.keyboardVisible = true
EpisodeComment.loadCommentsIfVisible(comment) }
 
else -> {

val fragment = b as PlayerDetailFragment
// The height argument is not used in this branch.
PlayerDetailFragment.startStateCollection(fragment) }
 } }

    override fun onResult(
        success: Boolean,
    ) { val view = b as PlayerLogicView
// The root view's context has to be a FragmentActivity; any other context fails the cast.
val context = view.binding.getRoot().getContext()
(context as FragmentActivity).lifecycleScope.launchWhenResumed(TradeSuccessRefreshHandler(success, view, null)) }

    @Throws(IOException::class)
    override fun c(
    ) { @Suppress("UNCHECKED_CAST")
// The reference is shared, so element is read after b is called rather than kept from before.
val crashLock = b as Ref.ObjectRef<File>
// The name passed on is "Anr[" + time stamp + "]."; an IOException thrown here is not caught and
// reaches the caller.
crashLock.element.b("Anr[" + SystemState.currentTimeStamp() + "].")
val file = crashLock.element
try {
FileUtils.ensureFile(file)
} catch (e: Exception) {
Log.e("FileUtils", "ensure file failed ", e)
} }

    /**
     * The event time is held in b, and each listener that ListenerSet visits receives that same
     * instance.
     */
    override fun invoke(
        listener: AnalyticsListener,
    ) { DefaultAnalyticsCollector.z(b as AnalyticsListener.EventTime, listener) }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat?,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
// Whether the content was accepted is decided by InputConnectionCompat.a for the view in b.
return InputConnectionCompat.a(b as View, inputContentInfo, flags, opts) }

    override fun onDefaultDisplayChanged(
        defaultDisplay: Display?,
    ) { VideoFrameReleaseHelper.a(b as VideoFrameReleaseHelper, defaultDisplay) }
}
