/*
 * Formats with Locale.US, so digits never follow the device's language.
 */
package util

import java.util.Locale

object TextUtil {
    fun format(format: String, vararg args: Any?): String = String.format(Locale.US, format, *args)
}
