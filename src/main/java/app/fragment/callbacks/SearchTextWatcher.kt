package app.fragment.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.selrevik.video.fragment.SearchFragment

/** Shows the clear icon while there is text; emptied input brings back the history panel. */
internal class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val empty = s.isNullOrEmpty()
        fragment.binding.searchLayout.btnClear.visibility = if (empty) View.GONE else View.VISIBLE
        if (empty) fragment.binding.setRefreshing(true)
    }
}
