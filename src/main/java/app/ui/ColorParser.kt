package app.ui

import android.graphics.Color

/** Colours given as text by the server, such as a VIP name colour "#FFCC00". */
object ColorParser {
    /** Throws IllegalArgumentException for text that is no colour; callers catch it. */
    fun parseColor(color: String): Int = Color.parseColor(color.trim())
}
