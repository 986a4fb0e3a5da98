/*
 * Contract for turning an EncodedImage of a given byte length into a CloseableImage, using the
 * quality info and decode options.
 */
package image.decode

import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo

interface ImageDecoder {
    fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo,
        options: ImageDecodeOptions
    ): CloseableImage
}
