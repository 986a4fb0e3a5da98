package listener

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.PermissionExplainer
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.selrevik.video.ol.R

/** While the system asks for a permission, the picker's page says why it is needed. */
class PermissionDescriptionProvider : OnPermissionDescriptionListener {
    override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) {
        val explain = TextView(fragment.requireContext()).apply {
            tag = "TAG_EXPLAIN_VIEW"
            setText(R.string.picker_permission_explain)
        }
        (fragment.requireView() as ViewGroup).addView(explain)
    }

    override fun onDismiss(fragment: Fragment) {
        PermissionExplainer.onDismiss(fragment)
    }
}
