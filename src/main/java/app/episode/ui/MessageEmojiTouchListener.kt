/*
 * Closes the emoji popup on any touch; returning false leaves the event for the view's own
 * handling.
 */
package app.episode.ui

import android.view.MotionEvent
import android.view.View
import com.selrevik.video.fragment.home.MessageFragment

class MessageEmojiTouchListener(
    private val fragment: MessageFragment
) : View.OnTouchListener {
    override fun onTouch(v: View?, e: MotionEvent): Boolean {
        fragment.emojiPopup.dismiss()
        return false
    }
}
