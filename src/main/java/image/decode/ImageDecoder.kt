package image.decode

import m3.e_2
import m3.h_2
import m3.l_2

interface ImageDecoder {
    /**
     * Implementations turn an encoded image into a decoded result, given its length, quality info
     * and options.
     */
    fun decode(
        encodedImage: h_2,
        length: Int,
        qualityInfo: l_2,
        options: g3.b_2
    ): e_2
}
