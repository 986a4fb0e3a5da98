/*
 * A DefaultDecoder for Lollipop-level devices that changes only one thing: it computes the byte
 * size of a decoded bitmap from its width, its height and the requested config.
 */
package app.bitmap.decode

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.util.Pools
import com.facebook.imageutils.BitmapUtil
import java.nio.ByteBuffer
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imagepipeline.platform.PlatformDecoderOptions

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LegacyBitmapPool(
    bitmapPool: BitmapPool,
    decodeBuffers: Pools.Pool<ByteBuffer>
) : DefaultDecoder(bitmapPool, decodeBuffers, PlatformDecoderOptions()) {

    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        // Throws IllegalStateException when no preferred config was set, because the size depends
        // on bytes per pixel; for example, 100x50 at ARGB_8888 gives 100*50*4 = 20000 bytes.
        val bitmapConfig = checkNotNull(options.inPreferredConfig)
        return BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig)
    }
}
