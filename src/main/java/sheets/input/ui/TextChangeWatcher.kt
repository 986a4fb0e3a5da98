/*
 * Adapts TextWatcher to an optional (String) -> Unit callback, passing the full text after each
 * edit and ignoring the before and during hooks.
 */
package sheets.input.ui

import android.text.Editable
import android.text.TextWatcher

internal class TextChangeWatcher(private val callback: ((String) -> Unit)?) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // When the callback is null, every edit does nothing.
        callback?.invoke(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

}
