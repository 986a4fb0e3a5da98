/*
 * Closes the bottom popup and hides the keyboard when a touch lands outside it, consuming that
 * event; other touches pass through.
 */
package popup

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.util.KeyboardHelper
import com.selrevik.video.wigets.popup.BottomPopup
import com.vanniktech.emoji.EmojiEditText

class PopupTouchListener(
    emojiEditText: EmojiEditText,
    private val popup: BottomPopup
) : View.OnTouchListener {
    private val editText: EditText = emojiEditText
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        // A down event counts as outside when its view-relative point is below 0 or at or past the
        // popup window's width or height; for example, x equal to the width is outside.
        if (event.action == MotionEvent.ACTION_DOWN && (x < 0 || x >= popup.popupWindow.width || y < 0 || y >= popup.popupWindow.height)) {
            KeyboardHelper.hide(popup.context, editText)
            popup.popupWindow.dismiss()
            return true
        }
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            KeyboardHelper.hide(popup.context, editText)
            popup.popupWindow.dismiss()
            return true
        }
        return false
    }

}
