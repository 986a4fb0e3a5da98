/*
 * Holds at most one rendered frame: each render swaps the kept reference for a clone of the new
 * one, and lookups hand out fresh clones only for the index rendered last. Every method that
 * touches the two fields is synchronized on the instance. releaseFrame closes the reference and
 * sets frameIndex to -1, which marks the cache as empty.
 */
package app.frame.cache

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import framecache.FrameCache

class SingleFrameCache : FrameCache {

    private var frameIndex: Int = -1
    private var frameReference: CloseableReference<Bitmap>? = null

    @Synchronized
    fun releaseFrame() {
        CloseableReference.closeSafely(frameReference)
        frameReference = null
        frameIndex = -1
    }

    @Synchronized
    override fun onFrameRendered(index: Int, bitmapReference: CloseableReference<Bitmap>) {
        // When the same bitmap is already held, the current reference is kept with no close and
        // clone, and frameIndex stays unchanged.
        if (frameReference != null && bitmapReference.get() == frameReference?.get()) {
            return
        }
        CloseableReference.closeSafely(frameReference)
        // The clone belongs to this cache; the caller keeps and closes its own reference.
        frameReference = CloseableReference.cloneOrNull(bitmapReference)
        frameIndex = index
    }

    @Synchronized
    override fun getFrame(index: Int): CloseableReference<Bitmap>? {
        return if (frameIndex == index) {
            // Each caller gets its own clone, which it has to close.
            CloseableReference.cloneOrNull(frameReference)
        } else {
            null
        }
    }

    @Synchronized
    override fun hasFrame(index: Int): Boolean {
        return index == frameIndex && CloseableReference.isValid(frameReference)
    }

    @Synchronized
    override fun getFrameReference(): CloseableReference<Bitmap>? {
        return CloseableReference.cloneOrNull(frameReference)
    }

    @Synchronized
    override fun takeFrameAndRelease(): CloseableReference<Bitmap>? {
        return try {
            // The clone is taken before releaseFrame closes the held reference, so after frame 3
            // is rendered the caller gets a live frame 3 and frameIndex becomes -1.
            CloseableReference.cloneOrNull(frameReference)
        } finally {
            releaseFrame()
        }
    }

    /**
     * Bulk frame updates are ignored and reported as accepted.
     */
    override fun updateFrames(frameBitmaps: LinkedHashMap<Int, CloseableReference<Bitmap>>): Boolean = true

    override fun onFrameDisposed(index: Int, bitmapReference: CloseableReference<Bitmap>) {
        // NO-OP
    }

    override fun hasMultipleFrames(): Boolean = false

    @Synchronized
    override fun clear() {
        releaseFrame()
    }
}
