/*
 * Fetches search hot words on the IO dispatcher and publishes them. A thrown error or a null
 * response publishes an empty list. As a side effect, a non-empty commercials list replaces the
 * view model's history. The result keeps only entries with a keyword, ordered by seq.
 */
package app.playback

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.viewmodel.SearchViewModel
import app.concurrent.AppDispatchers
import kotlinx.coroutines.withContext
import app.service2.ServiceHolder
import java.util.Collections

class SearchHotWordsLoader(
    private val liveData: MutableLiveData<List<SearchHotWord>>,
    private val model: SearchViewModel
) {
    suspend fun load() {
        val entries = try {
            withContext(AppDispatchers.ioContext) {
                SearchHotFetcher(model).fetch()
            }
        } catch (t: Throwable) {
            Collections.emptyList<SearchHotWord>()
        }
        // A null from fetch means the service gave no response at all.
        liveData.setValue(entries ?: Collections.emptyList())
    }

    private class SearchHotFetcher(private val model: SearchViewModel) {
        suspend fun fetch(): List<SearchHotWord>? {
            val hotWords = ServiceHolder.service.getHotWords()
            if (hotWords == null) return null
            // A failed response returns an empty list before the commercials are touched, so
            // history stays unchanged.
            if (!hotWords.isSucceed) return Collections.emptyList()
            val commercials = hotWords.commercials
            if (commercials != null) {
                // Only non-empty commercial lists replace the current value
                (if (commercials.isNotEmpty()) commercials else null)?.let {
                    model.history.value = ArrayList(it)
                }
            }

            val list = hotWords.list ?: return Collections.emptyList()
            return list.filter {
                // Entries with a null or empty keyword are dropped before sorting.
                !it.keyword.isNullOrEmpty()
            }.sortedWith(SearchHotSeqComparator())
        }

        private class SearchHotSeqComparator : Comparator<SearchHotWord> {
            override fun compare(o1: SearchHotWord, o2: SearchHotWord): Int {
                // compareValues ranks a null seq before any non-null seq.
                return compareValues(o1.seq, o2.seq)
            }
        }
    }
}
