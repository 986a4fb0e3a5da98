/*
 * Maps each button style to a theme attribute from the sheets library, used to style its buttons.
 */
package app.register

import androidx.annotation.AttrRes

internal enum class ButtonStyle(@AttrRes val  styleRes : Int) {
    TEXT(com.maxkeppeler.sheets.core.R.attr.materialButtonOutlinedStyle),
    OUTLINED(com.maxkeppeler.sheets.core.R.attr.materialButtonOutlinedStyle),
    NORMAL(com.maxkeppeler.sheets.core.R.attr.materialButtonStyle)
}
