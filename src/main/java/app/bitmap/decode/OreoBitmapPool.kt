/*
 * A DefaultDecoder for Oreo and later that budgets eight bytes per pixel for wide-gamut sources
 * not already requested as RGBA_F16, and otherwise sizes the bitmap from the requested config,
 * falling back to ARGB_8888.
 */
package app.bitmap.decode

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.util.Pools
import com.facebook.imageutils.BitmapUtil
import java.nio.ByteBuffer
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imagepipeline.platform.PlatformDecoderOptions

@TargetApi(Build.VERSION_CODES.O)
class OreoBitmapPool(
    bitmapPool: BitmapPool,
    decodeBuffers: Pools.Pool<ByteBuffer>
) : DefaultDecoder(bitmapPool, decodeBuffers, PlatformDecoderOptions()) {

    override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        // A 100x50 wide-gamut image reserves 100*50*8 = 40000 bytes.
        return if (WideGamutCheck.usesWideGamut(options)) {
            // 8 bytes per pixel
            width * height * 8
        } else {
            val bitmapConfig = options.inPreferredConfig
            // A null preferred config is sized as ARGB_8888, so 100x50 gives 20000 bytes.
            BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig ?: Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Both conditions must hold: a null outColorSpace counts as not wide gamut, and an RGBA_F16
     * request is left to the config-based size.
     */
    private companion object WideGamutCheck {
        @TargetApi(Build.VERSION_CODES.O)
        fun usesWideGamut(options: BitmapFactory.Options): Boolean =
            options.outColorSpace?.isWideGamut == true &&
                    options.inPreferredConfig != Bitmap.Config.RGBA_F16
    }
}
