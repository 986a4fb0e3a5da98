package app.bitmap

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import com.facebook.imageutils.BitmapUtil
import graphics.BitmapPool
import pooling.CloseableReferenceFactory
import references.CloseableReference

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class PooledBitmapFactory(
    private val bitmapPool: BitmapPool,
    private val closeableReferenceFactory: CloseableReferenceFactory
) : BitmapFactoryBase() {

    /**
     * Pooled bitmaps are looked up by byte size, then reshaped in place to the requested
     * dimensions.
     */
    override fun createPooledBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Bitmap.Config
    ): CloseableReference<Bitmap> {
        val sizeInBytes: Int = BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig)
        val bitmap =
            bitmapPool.get(sizeInBytes)
        // reconfigure needs at least this many bytes, e.g. 100x100 ARGB_8888 needs 40,000;
        // otherwise check throws IllegalStateException.
        check(bitmap.allocationByteCount >= width * height * BitmapUtil.getPixelSizeForBitmapConfig(
            bitmapConfig))
        bitmap.reconfigure(width, height, bitmapConfig)
        return closeableReferenceFactory.create(bitmap, bitmapPool)
    }

}
