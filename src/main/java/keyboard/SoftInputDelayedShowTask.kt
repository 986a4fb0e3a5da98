package keyboard

import android.app.Activity
import android.view.View
import app.util.KeyboardHelper

/** Posted with a delay: focuses [view] and shows the soft keyboard; every [kind] does this. */
class SoftInputDelayedShowTask(private val kind: Int, private val activity: Activity, private val view: View) : Runnable {
    override fun run() = KeyboardHelper.showKeyboard(activity, view)
}
