/*
 * When the bottom popup is dismissed, this clears focus from the emoji input and leaves editing
 * mode. If a listener is set, it also restarts state collection on the PlayerDetailFragment that
 * the listener wraps.
 */
package popup

import android.widget.EditText
import android.widget.PopupWindow
import app.events.ListenerAdapter
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.wigets.popup.BottomPopup
import com.vanniktech.emoji.EmojiEditText

class PopupDismissListener(
    emojiEditText: EmojiEditText,
    private val popup: BottomPopup
) : PopupWindow.OnDismissListener {
    private val editText: EditText = emojiEditText
    override fun onDismiss() {
        editText.clearFocus()
        popup.editing = false
        popup.listener?.let {
            ((it as ListenerAdapter).target as PlayerDetailFragment).startStateCollection()
        }
    }


}
