/*
 * Holds an optional drawable and an optional string resource id, and both stay null until they are
 * set.
 */
package app.extra

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes

class IconTitle {

    var icon: Drawable? = null

    @StringRes
    var titleRes: Int? = null

    constructor()

    /**
     * Sets only the title resource; the icon stays null.
     */
    constructor(titleRes: Int) : this() {
        this@IconTitle.icon = icon
        this@IconTitle.titleRes = titleRes
    }

}
