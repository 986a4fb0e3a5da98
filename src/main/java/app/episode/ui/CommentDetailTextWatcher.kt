/*
 * Switches the send button icon as the comment input changes, judging only the final text in
 * afterTextChanged; the other two callbacks are left empty.
 */
package app.episode.ui

import android.text.Editable
import android.text.TextWatcher
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.ol.R

class CommentDetailTextWatcher(private val thiz: EpisodeCommentDetail): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Whitespace is trimmed first and null counts as length 0, so " ab " (length 2) keeps
        // ic_send while "abc" switches to ic_send_accent.
        if ((s?.toString()?.trim()?.length ?: 0) < 3) {
            thiz.binding.sendButton.setImageResource(R.drawable.ic_send)
        } else {
            thiz.binding.sendButton.setImageResource(R.drawable.ic_send_accent)
        }
    }
}
