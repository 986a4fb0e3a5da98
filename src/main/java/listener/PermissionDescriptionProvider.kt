package listener

import androidx.fragment.app.Fragment
import app.ui.PermissionExplainer
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener

/** While the system asks for a permission, the picker's page says why it is needed. */
class PermissionDescriptionProvider : OnPermissionDescriptionListener {
    override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) {
        PermissionExplainer.onPermissionDescription(fragment, permissionArray)
    }

    override fun onDismiss(fragment: Fragment) {
        PermissionExplainer.onDismiss(fragment)
    }
}
