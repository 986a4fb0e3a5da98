package nav

import android.app.Activity
import android.content.Intent
import android.view.View
import com.selrevik.video.activity.FeedbackActivity

/**
 * Opens a page from a row of [activity]; kind 1 is the feedback screen.
 */
class LinkClickListener(private val activity: Activity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }
}
