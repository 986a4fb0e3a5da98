package app.fragment.callbacks

import app.statistics.SearchSource
import com.selrevik.video.fragment.SearchFragment

// A tapped history word: put into the input and searched again
internal class SearchWordLambda(private val fragment: SearchFragment) : (String) -> Unit {
    override fun invoke(word: String) {
        fragment.binding.searchLayout.edtSearch.setText(word)
        fragment.performSearch(SearchSource.HISTORY)
    }
}
