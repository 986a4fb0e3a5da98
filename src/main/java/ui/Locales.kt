package ui

import java.util.Locale

/**
 * The language of setting "language": 0 follows the system, 1 English, 2 Simplified Chinese,
 * 3 Traditional Chinese.
 */
fun localeOf(language: Int): Locale = when (language) {
    1 -> Locale.ENGLISH
    2 -> Locale.SIMPLIFIED_CHINESE
    3 -> Locale.TRADITIONAL_CHINESE
    else -> Locale.getDefault()
}
