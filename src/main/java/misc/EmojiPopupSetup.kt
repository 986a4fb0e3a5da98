package misc

import com.vanniktech.emoji.EmojiPopup

/** Takes the page's popup once its view is set up, so it is built and tracks the keyboard; it starts closed. */
fun setupEmojiPopup(popup: EmojiPopup) = popup.dismiss()
