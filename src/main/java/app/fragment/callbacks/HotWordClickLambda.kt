package app.fragment.callbacks

import app.statistics.SearchSource
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.fragment.SearchFragment

// A tapped hot word: put into the input and searched
internal class HotWordClickLambda(private val fragment: SearchFragment) : (SearchHotWord) -> Unit {
    override fun invoke(word: SearchHotWord) {
        fragment.binding.searchLayout.edtSearch.setText(word.keyword)
        fragment.performSearch(SearchSource.HOT)
    }
}
