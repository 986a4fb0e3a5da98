package app.common

import com.vanniktech.emoji.EmojiPopup

/** View helpers shared by the comment inputs. */
object UiUtils {
    /** Closes the emoji panel, if it is open. */
    fun dismissEmojiPopup(popup: EmojiPopup) {
        popup.dismiss()
    }
}
