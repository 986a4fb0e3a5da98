/*
 * Swaps the send button icon after each text change; the other two callbacks are empty.
 */
package app.episode.ui

import android.text.Editable
import android.text.TextWatcher
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.ol.R

class MessageSendIconWatcher(
    private val fragment: MessageFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // The trimmed length decides: "  ab " gives 2 and keeps the plain icon, "abc" gives 3 and
        // switches to the accent one; null text also keeps the plain icon.
        if (s != null && s.toString().trim().length >= 3)
            fragment.binding.sendButton.setImageResource(R.drawable.ic_send_accent)
        else
            fragment.binding.sendButton.setImageResource(R.drawable.ic_send)
    }
}
