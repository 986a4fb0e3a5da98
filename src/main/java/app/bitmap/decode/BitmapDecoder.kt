/*
 * Declares two ways to decode an EncodedImage into a closeable Bitmap reference with a given
 * config, one of them with an explicit sample size.
 */
package app.bitmap.decode

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.EncodedImage

interface BitmapDecoder {
    fun decodeWithSampleSize(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config,
        sampleSize: Int,
    ): CloseableReference<Bitmap>

    fun decodeFromSource(
        encodedImage: EncodedImage,
        bitmapConfig: Bitmap.Config,
    ): CloseableReference<Bitmap>
}
