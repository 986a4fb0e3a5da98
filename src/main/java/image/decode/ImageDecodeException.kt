/*
 * Decode failure that keeps the EncodedImage that could not be decoded.
 */
package image.decode

import com.facebook.imagepipeline.image.EncodedImage

class ImageDecodeException(message: String?, val encodedImage: EncodedImage) :
    RuntimeException(message)
