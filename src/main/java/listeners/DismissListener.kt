/*
 * Dismiss listener that asks the main activity to show its popup ad each time the dialog it is
 * attached to closes.
 */
package listeners

import android.content.DialogInterface
import com.selrevik.video.activity.MainActivity

class DismissListener(private val activity: MainActivity) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.showPopupAd()
    }
}
