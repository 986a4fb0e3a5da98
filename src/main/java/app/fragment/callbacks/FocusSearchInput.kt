/*
 * Focuses the search field first, then shows the soft keyboard for it through the fragment's
 * activity.
 */
package app.fragment.callbacks

import android.widget.EditText
import app.util.KeyboardHelper
import com.selrevik.video.fragment.SearchFragment

@PublishedApi
internal suspend fun focusSearchInput(
    editText: EditText,
    fragment: SearchFragment,
) {
    editText.requestFocus()
    KeyboardHelper.showKeyboard(fragment.requireActivity(), editText)
}
