/*
 * Serves animation frames from a shared memory-cache entry that holds a FrameSet, keyed by the
 * result's key or, when that is null, by the image's hash code. The instance keeps one reference
 * to the entry. updateFrames replaces it when it stores a set at least as large as the current
 * one. After clear, the reference is fetched again lazily. Render and dispose callbacks are
 * ignored, and the single-frame accessors always return null.
 */
package app.frame.cache

import android.graphics.Bitmap
import animatedimage.AnimatedImageResult
import animationcache.AnimatedDrawableCache
import animationcache.FrameSet
import com.facebook.common.references.CloseableReference
import framecache.FrameCache

class AnimatedImageFrameCache(
    animatedImageResult: AnimatedImageResult,
    private val animatedDrawableCache: AnimatedDrawableCache
) : FrameCache {

    /**
     * Results without a key that share the same image object map to the same entry.
     */
    private val cacheKey: String = animatedImageResult.key ?: animatedImageResult.image.hashCode().toString()

    /**
     * Owned by this instance and closed on replacement or clear; it is null when nothing was
     * cached at construction.
     */
    private var cachedReference: CloseableReference<FrameSet>? = animatedDrawableCache.memoryCache.get(cacheKey)

    override fun getFrame(index: Int): CloseableReference<Bitmap>? {
        val cached = getCachedFrames()?.frames?.get(index)
        // A closed reference counts as missing; a valid one is returned as the set holds it,
        // without a clone.
        return cached?.takeIf { it.isValid }
    }

    override fun hasFrame(index: Int): Boolean = getFrame(index) != null

    override fun updateFrames(frameBitmaps: LinkedHashMap<Int, CloseableReference<Bitmap>>): Boolean {
        val currentSize = getCachedFrames()?.frames?.size ?: 0
        // A smaller set never replaces a larger one: with 5 frames cached, a 3-frame update is
        // skipped but still returns true, while a 5-frame update is stored.
        if (frameBitmaps.size >= currentSize) {
            val newReference = CloseableReference.of(FrameSet(frameBitmaps))
            // put returns its own reference to the cached value, or null when it refuses; the
            // local reference is closed in finally either way, so only the returned one keeps the
            // set alive.
            val updatedReference = try {
                with(animatedDrawableCache.memoryCache) {
                    put(cacheKey, newReference, entryStats)
                }
            } finally {
                newReference.close()
            } ?: return false

            // The previous reference is released only after the put has succeeded.
            cachedReference?.close()
            cachedReference = updatedReference
        }
        return true
    }

    override fun hasMultipleFrames(): Boolean {
        val cached = getCachedFrames()?.frames
        return (cached?.size ?: 0) > 1
    }

    override fun getFrameReference(): CloseableReference<Bitmap>? = null

    override fun takeFrameAndRelease(): CloseableReference<Bitmap>? = null

    override fun onFrameRendered(index: Int, bitmapReference: CloseableReference<Bitmap>) {
        // NO-OP
    }

    override fun onFrameDisposed(index: Int, bitmapReference: CloseableReference<Bitmap>) {
        // NO-OP
    }

    override fun clear() {
        cachedReference?.close()
        cachedReference = null
    }

    /**
     * Synchronized on this cache, so the lazy refill of cachedReference happens once per miss;
     * validity and value are then read under the reference's own lock.
     */
    @Synchronized
    private fun getCachedFrames(): FrameSet? {
        // When the field is null (e.g. after clear()), a fresh cache lookup is used and stored
        // back.
        val reference = cachedReference
            ?: animatedDrawableCache.memoryCache.get(cacheKey)?.also { cachedReference = it }
            ?: return null
        synchronized(reference) {
            return if (reference.isValid) {
                reference.get()
            } else {
                null
            }
        }
    }
}
