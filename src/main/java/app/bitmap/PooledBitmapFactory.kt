/*
 * Serves Fresco bitmap requests from a shared BitmapPool. It asks the pool for a bitmap of at
 * least the computed byte size and reshapes it to the requested size and config. It then wraps it
 * so that closing the reference releases it back to the pool.
 */
package app.bitmap

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import com.facebook.imageutils.BitmapUtil
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.core.CloseableReferenceFactory
import com.facebook.imagepipeline.memory.BitmapPool

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class PooledBitmapFactory(
    private val bitmapPool: BitmapPool,
    private val closeableReferenceFactory: CloseableReferenceFactory
) : PlatformBitmapFactory() {

    override fun createBitmapInternal(
        width: Int,
        height: Int,
        bitmapConfig: Bitmap.Config
    ): CloseableReference<Bitmap> {
        val sizeInBytes: Int = BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig)
        val bitmap =
            bitmapPool.get(sizeInBytes)
        // A reused bitmap may be larger than needed, but it must hold width times height times
        // bytes per pixel, or check throws; for 100x50 ARGB_8888 that is 20000 bytes.
        check(bitmap.allocationByteCount >= width * height * BitmapUtil.getPixelSizeForBitmapConfig(
            bitmapConfig))
        bitmap.reconfigure(width, height, bitmapConfig)
        return closeableReferenceFactory.create(bitmap, bitmapPool)
    }

}
