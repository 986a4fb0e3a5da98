package app.fragment.callbacks

import app.gson.JsonSerializer
import app.json.AdJsonUtils
import app.prefs.SearchHistory
import com.selrevik.video.fragment.SearchFragment

// Deletes one word from the saved history, stores the rest and shows it
internal class SearchHistoryLambda(private val fragment: SearchFragment) : (String) -> Unit {
    override fun invoke(word: String) {
        SearchHistory.load()
        SearchHistory.words.remove(word)
        SearchHistory.storage.putString("resource-search-history", AdJsonUtils.toJson(SearchHistory.words, JsonSerializer.gson))
        fragment.loadSearchHistory()
    }
}
