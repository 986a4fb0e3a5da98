/*
 * Closes the comment's emoji popup on any touch, then returns false so the event is not consumed
 * and still reaches the view's own handling.
 */
package app.episode.ui

import android.view.MotionEvent
import android.view.View
import app.common.UiUtils
import com.selrevik.video.fragment.home.EpisodeComment

class EmojiPopupTouchListener(private val comment: EpisodeComment) : View.OnTouchListener {
    
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        UiUtils.dismissEmojiPopup(comment.emojiPopup)
        return false
    }
}
