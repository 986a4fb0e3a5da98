package util

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import app.util.GroupUtil.setGroupClickListener
import app.util.GroupUtil.setVisibilityState

/** Shows the view, or hides it: GONE when [relayout], else INVISIBLE. */
fun View.setVisible(visible: Boolean, relayout: Boolean) = setVisibilityState(visible, relayout)

/** Same as [setVisible]. */
fun View.visibleOrGone(visible: Boolean, relayout: Boolean) = setVisibilityState(visible, relayout)

/** Sets the listener on every view the group references. */
fun Group.setAllOnClickListener(listener: View.OnClickListener) {
    if (parent is ViewGroup) setGroupClickListener(listener)
}
