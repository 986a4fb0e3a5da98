package app.util

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils as AndroidColorUtils
import core.AppContext

object ColorUtils {

    /**
     * The colour [fraction] of the way from [startColor] to [endColor], alpha included.
     */
    fun blend(fraction: Float, startColor: Int, endColor: Int): Int =
        AndroidColorUtils.blendARGB(startColor, endColor, fraction)

    /** A colour resource of the app. */
    fun getColor(res: Int): Int = ContextCompat.getColor(AppContext.context, res)
}
