/*
 * Extensions that set one click listener on the views a ConstraintLayout group references and map
 * a visible flag to VISIBLE, GONE or INVISIBLE.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import com.tencent.mars.xlog.Log

object GroupUtil {
    fun Group.setGroupClickListener(listener: View.OnClickListener) {
        referencedIds.forEach { id ->
            if (parent !is ViewGroup)
                // This return leaves the whole function, not just one id, since forEach is inline.
                return
            (parent as ViewGroup).findViewById<View?>(id)?.also {
                it.setOnClickListener(listener)
            } ?: run {
                Log.w("", "Check if this group and target view is on the same hierarchy level.")
            }
        }
    }

    fun View.setVisibilityState(visible: Boolean, needRedrawingLayout: Boolean) {
        visibility = if (visible) View.VISIBLE else if (needRedrawingLayout) View.GONE else View.INVISIBLE
    }
}
