package app.bitmap.decode

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.util.Pools
import com.facebook.imageutils.BitmapUtil
import java.nio.ByteBuffer
import pools.BitmapPool

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LegacyBitmapPool(
    bitmapPool: BitmapPool,
    decodeBuffers: Pools.Pool<ByteBuffer>
) : BitmapPoolBase(bitmapPool, decodeBuffers) {

    override fun getByteCount(options: BitmapFactory.Options, width: Int, height: Int): Int {
        // Throws IllegalStateException when no preferred config is set. The byte count depends on
        // the config.
        val bitmapConfig = checkNotNull(options.inPreferredConfig)
        return BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig)
    }
}
