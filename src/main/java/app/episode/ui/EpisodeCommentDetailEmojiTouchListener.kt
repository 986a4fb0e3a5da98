/*
 * Dismisses the detail fragment's emoji popup on every touch event of any kind, and returns false
 * so the touch still reaches the view.
 */
package app.episode.ui

import android.view.MotionEvent
import android.view.View
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import upnp.tasks.Framework

class EpisodeCommentDetailEmojiTouchListener(private val detail: EpisodeCommentDetail) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val popup = detail.emojiPopup
        popup.dismiss()
        return false
    }
}
