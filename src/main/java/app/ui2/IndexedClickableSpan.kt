/*
 * A clickable text span that passes its fixed index to an optional listener when clicked, and
 * draws its text without the default underline.
 */
package app.ui2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class IndexedClickableSpan(
    private val index: Int,
    private val clickListener: ((Int) -> Unit)?
) : ClickableSpan() {
    override fun onClick(v: View) {
        clickListener?.invoke(index)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
