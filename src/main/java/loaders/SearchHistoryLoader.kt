package loaders

import app.prefs.SearchHistory
import com.selrevik.video.viewmodel.SearchViewModel
import kotlinx.coroutines.CoroutineScope

/** Reads the saved search words (newest first) into the view model's searchHistory. */
class SearchHistoryLoader(private val model: SearchViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SearchHistory.load()
        model.searchHistory.postValue(ArrayList(SearchHistory.words))
    }
}
