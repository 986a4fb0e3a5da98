/*
 * Resolves a theme color by trying attributes in order, falling back to the next one when an
 * attribute yields no color.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.selrevik.video.ol.R

object ThemeColors {
    @SuppressLint("ResourceType")
    @ColorInt
    fun resolveColor(ctx: Context, vararg @AttrRes attrs: Int): Int {
        val typedArray = ctx.theme.obtainStyledAttributes(attrs.toList().toIntArray())
        try {
            // First attribute that resolves to a non-zero color wins
            attrs.forEachIndexed { i, _ ->
                val color = typedArray.getColor(i, 0)
                // A color that truly equals 0 (fully transparent black) counts as unresolved and
                // is skipped.
                if (color != 0) return color
            }
            // Also returned when no attributes are passed.
            return 0
        } finally {
            // Recycling in finally releases the typed array on the early return too.
            typedArray.recycle()
        }
    }

    @ColorInt
    fun primaryColor(ctx: Context) =
        resolveColor(ctx, R.attr.sheetsPrimaryColor, R.attr.colorPrimary)

    @ColorInt
    fun contentColor(ctx: Context) =
        resolveColor(ctx, R.attr.sheetsContentColor, android.R.attr.textColorPrimary)
}
