package ua

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.selrevik.video.ol.R

object PermissionUtils {

    /**
     * While the system asks for [permissions], a line on [container] says why they are needed;
     * it carries the tag "TAG_EXPLAIN_VIEW", by which the listener's onDismiss removes it. Over the
     * camera's own page ([overCamera]) the line is white, to be read on the dark preview.
     */
    @JvmStatic
    fun showPermissionDescription(overCamera: Boolean, container: ViewGroup, permissions: Array<String>) {
        val explain = TextView(container.context).apply {
            tag = "TAG_EXPLAIN_VIEW"
            setText(R.string.picker_permission_explain)
            if (overCamera) setTextColor(Color.WHITE)
        }
        container.addView(explain)
    }
}
