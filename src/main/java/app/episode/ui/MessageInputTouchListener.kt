/*
 * On a drag (ACTION_MOVE) over the view, takes focus off the message input and updates the input
 * container's visibility state through GroupUtil; other actions do nothing, and returning false
 * lets the touch continue to the view.
 */
package app.episode.ui

import android.view.MotionEvent
import android.view.View
import app.util.GroupUtil
import com.selrevik.video.fragment.home.MessageFragment

class MessageInputTouchListener(
    private val fragment: MessageFragment
) : View.OnTouchListener {
    override fun onTouch(v: View?, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_MOVE -> with(fragment.binding) {
                messageInput.clearFocus()
                with(GroupUtil) { inputContainer.setVisibilityState(false, true) }
            }
        }
        return false
    }
}
