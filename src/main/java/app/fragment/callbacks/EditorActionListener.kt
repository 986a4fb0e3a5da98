package app.fragment.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.selrevik.video.fragment.SearchFragment
import app.statistics.SearchSource
import app.util.KeyboardHelper

/**
 * Search box IME-action listener.
 *
 * Hides the keyboard and triggers performSearch when the user hits the IME
 * search button and the fragment is resumed.
 */
class EditorActionListener(
    private val fragment: SearchFragment,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // The isResumed check stops searches while the fragment is not resumed. Other actions
        // return false and are left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && fragment.isResumed) {
            KeyboardHelper.hideKeyboard(fragment.requireActivity())
            // The keyboard is hidden before the search starts.
            fragment.performSearch(SearchSource.INPUT)
            // Returning true consumes the search action.
            return true
        }
        return false
    }
}
