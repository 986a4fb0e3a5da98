package image.decode

import m3.h_2

/**
 * Keeps the encoded input next to the message so handlers can reach it.
 */
class ImageDecodeException(message: String?, val encodedImage: h_2) :
    RuntimeException(message)
