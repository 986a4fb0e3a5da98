package share

import android.app.Activity
import android.content.Intent

/**
 * Shares text through an app the user picks. The pick comes back to the activity's
 * onActivityResult under [requestCode]; the activity reports it through [resultCallback] and then
 * starts the picked app.
 */
object ShareHelper {

    var requestCode: Int = 0

    var resultCallback: (Boolean, String?) -> Unit = { _, _ -> }

    fun share(activity: Activity, text: String, requestCode: Int, callback: ((Boolean, String?) -> Unit)?) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        val pick = Intent(Intent.ACTION_PICK_ACTIVITY)
            .putExtra(Intent.EXTRA_INTENT, send)
        this.requestCode = requestCode
        resultCallback = callback ?: { _, _ -> }
        activity.startActivityForResult(pick, requestCode)
    }
}
