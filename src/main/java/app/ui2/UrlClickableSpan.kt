/*
 * A clickable span that passes the wrapped URLSpan's url to an optional callback instead of
 * opening it.
 */
package app.ui2

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

class UrlClickableSpan(
    private val callback: ((url: String) -> Unit)?,
    private val span: URLSpan
) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        callback?.invoke(span.url)
    }
}
