/*
 * Adapts several single-method callback interfaces onto one class, where each override either
 * forwards its arguments to a static helper or does a small job itself. The only state is the
 * field a, which only fromBundle reads to choose what to build. The one method with real logic,
 * apply, reads a Cursor into a list of DownloadItem records through SampleBuilderHost builders.
 */
package androidx.camera.core.internal

import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.view.View

import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.events.PlaybackHelper

import records.DownloadItem
import records.SampleBuilderHost

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.util.Consumer
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoEventLogger
import com.selrevik.video.util.video.ExoEventLoggerFactory

import types.TypeResolver

import java.util.ArrayList

/**
 * The field a is fixed at construction; the other overrides ignore it.
 */
class b_2(@JvmField val a: Int) : Preview.SurfaceProvider, PlaybackHelper.Listener, Bundleable.Creator<Bundleable>, Consumer<Any>, Id3Decoder.FramePredicate, SwipeRefreshLayout.OnChildScrollUpCallback, ExoEventLoggerFactory {
    override fun onSurfaceRequested(
        request: SurfaceRequest,
    ) { CameraUseCaseAdapter.a(request) }

    override fun apply(
        o: Any,
    ): Any { val cursor = o as Cursor
// Each row read from the cursor becomes one DownloadItem, and the list keeps the cursor's row
// order.
val list = ArrayList<DownloadItem>()
// Reading starts after the cursor's current position, and the loop stops when moveToNext returns
// false, so an empty cursor yields an empty list.
while (cursor.moveToNext()) {
val builder = SampleBuilderHost.newBuilder()
builder.setName(cursor.getString(1))
// The int in column 2 is turned into a type by TypeResolver rather than used directly.
builder.setType(TypeResolver.resolve(cursor.getInt(2)))
// column 3 holds optional Base64-encoded data
val encoded = cursor.getString(3)
// A null column leaves data null and skips decoding; malformed Base64 makes Base64.decode throw
// IllegalArgumentException, which leaves apply with no list returned.
builder.data = if (encoded == null) null else Base64.decode(encoded, Base64.DEFAULT)
list.add(builder.build())
}
return list }

    override fun canChildScrollUp(
        parent: SwipeRefreshLayout,
        child: View?,
    ): Boolean {
// The result is true for every child, and SwipeRefreshLayout reads true as "the child can still
// scroll up", so a pull gesture scrolls the child instead of starting a refresh.
return true }

    override fun accept(
        t: Any,
    ) { t as DrmSessionEventListener.EventDispatcher
// Any argument that is not an EventDispatcher fails the cast with ClassCastException before
// drmKeysRestored runs.
t.drmKeysRestored() }

    override fun createLogger(
        selector: MappingTrackSelector,
    ): ExoEventLogger {
return ExoComponentProvider.createEventLogger(selector) }

    override fun evaluate(
        flags: Int,
        headerData: Int,
        position: Int,
        length: Int,
        id3Header: Int,
    ): Boolean {
return Mp3Extractor.b(flags, headerData, position, length, id3Header) }

    override fun fromBundle(
        bundle: Bundle,
    ): Bundleable { return when (a) { 
// For example, a = 2 restores Player.Commands from the bundle, while a = 0 or any other value
// restores a Timeline.
2 -> Player.Commands.a(bundle)
else -> Timeline.a(bundle) }
 }
}
