package app.fragment.callbacks

import android.view.View
import android.widget.AdapterView
import app.statistics.SearchSource
import com.selrevik.video.fragment.SearchFragment

/**
 * The search type of the spinner (search_choice: all, title, actor, director) as the server's
 * search_type: -1 for all, else 0 to 2. A change while results are shown searches again.
 */
internal class SearchSpinnerListener(private val fragment: SearchFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (fragment.searchType == position - 1) return
        fragment.searchType = position - 1
        if (!fragment.viewModel.query.current().isNullOrEmpty()) {
            fragment.performSearch(SearchSource.INPUT)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
