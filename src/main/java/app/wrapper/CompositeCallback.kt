/*
 * Adapts one target object to a keyboard-height callback, a cursor-reading EventStore function and
 * a future resolver. Each method casts target to its own type. Only onHeightChanged reads kind, so
 * apply and attachCompleter need an EventStore or Camera2CameraControl target whatever kind holds.
 */
package app.wrapper

import android.database.Cursor
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.fragment.home.MessageFragment
import dropped.DroppedEvent
import eventstore.EventStore
import listener.CrashWriter

/**
 * Shared callback object for several interfaces.
 * For height changes [kind] selects the target: 3 = EpisodeCommentDetail,
 * 4 = EpisodeCommentDialogue, anything else = MessageFragment.
 */
class CompositeCallback(val target: Any, val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any>,
    EventStore.Function<Cursor, Any?>,
    CrashWriter {

    override fun onHeightChanged(height: Int) {
        // All three branches do the same work: store the height, mark the keyboard shown, and
        // request a layout only while the view still exists. EventForwarder.onComplete clears the
        // flag again.
        when (kind) {
            3 -> {
                val fragment = target as EpisodeCommentDetail
                fragment.keyboardHeight = height
                fragment.isKeyboardShown = true
                if (!fragment.isViewDestroyed) {
                    fragment.scheduleLayoutRequest()
                }
            }
            4 -> {
                val fragment = target as EpisodeCommentDialogue
                fragment.keyboardHeight = height
                fragment.isKeyboardShown = true
                if (!fragment.isViewDestroyed) {
                    fragment.scheduleLayoutRequest()
                }
            }
            else -> {
                val fragment = target as MessageFragment
                fragment.keyboardHeight = height
                fragment.isKeyboardShown = true
                if (!fragment.isViewDestroyed) {
                    fragment.scheduleLayoutRequest()
                }
            }
        }
    }

    override fun apply(cursor: Cursor): Any? {
        val store = target as EventStore
        // Each row contributes column 0 as a dropped count and column 1 as its log source, all
        // recorded as MAX_RETRIES_REACHED. An empty cursor records nothing.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordDroppedEvents(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, logSource)
        }
        // The result is always null; the function runs only for its side effect.
        return null
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? =
        Camera2CameraControl.h(target as Camera2CameraControl, completer)
}
