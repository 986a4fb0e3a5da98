package picker

import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener

/** A refused storage or camera permission is not asked again: the picker is told so. */
class PermissionDeniedListener : OnPermissionDeniedListener {
    override fun onDenied(fragment: Fragment, permissionArray: Array<String>, requestCode: Int, call: OnCallbackListener<Boolean>?) {
        call?.onCall(false)
    }
}
