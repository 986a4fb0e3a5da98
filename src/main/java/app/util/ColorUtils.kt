package app.util

import androidx.core.graphics.ColorUtils as AndroidColorUtils

object ColorUtils {

    /**
     * The colour [fraction] of the way from [startColor] to [endColor], alpha included.
     */
    fun blend(fraction: Float, startColor: Int, endColor: Int): Int =
        AndroidColorUtils.blendARGB(startColor, endColor, fraction)
}
