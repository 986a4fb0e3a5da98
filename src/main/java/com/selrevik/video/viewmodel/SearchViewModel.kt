/*
 * Holds search screen state and turns the query, category and sort order into a stream of paged
 * series results. A search runs only while reloadKey is 1, and flatMapLatest replaces the previous
 * Pager with each new combination. Once a page flow is emitted, reloadKey drops back to 0, so
 * callers must set it to 1 again to search anew.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.search.SearchPagingSource
import app.concurrent.AppDispatchers
import com.selrevik.video.bean.parcel.Ad
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import repo.SearchRepo
import app.util.CounterState

class SearchViewModel : ViewModel() {

    val suggestions = MutableLiveData<List<String>>()

    /** The saved search words, newest first, as SearchHistoryLoader reads them. */
    val searchHistory = MutableLiveData<List<String>?>()

    /** The ads above the results, from the hot-words response (SearchHotWordsLoader). */
    val history = MutableStateFlow(ArrayList<Ad>())

    var query = CounterState<String>(null)

    var category = MutableStateFlow(0)

    var sortOrder = MutableStateFlow(-1)

    // A search only runs while this is 1; it is set back to 0 once a page arrives
    var reloadKey = MutableStateFlow(0)

    /**
     * combine waits until every input has emitted. For example, key 1, query "cat", category 2 and
     * order -1 give the array ["cat", 2, -1] and a pager over SearchPagingSource(api, "cat", 2,
     * -1). A null or empty query emits nothing.
     */
    val pagedSeries: Flow<PagingData<Series>> = combine(
        reloadKey,
        query.flow.filter { !it.isNullOrEmpty() },
        category,
        sortOrder
    ) { key, s, c, o -> key to arrayOf<Any?>(s, c, o) }
        .filter { it.first == 1 }.map { it.second }
        .flatMapLatest { _query ->
            Pager(
                PagingConfig(
                    pageSize = 10,
                    prefetchDistance = 5,
                    enablePlaceholders = false,
                    initialLoadSize = 20,
                    maxSize = 320
                )
            ) {
                // The casts rely on the array order built above: query, category, sort order.
                SearchPagingSource(
                    SearchRepo.api,
                    _query[0] as String,
                    _query[1] as Int,
                    _query[2] as Int
                )
            }.flow
        }.flowOn(AppDispatchers.ioContextWithoutJob)
        .map { flow ->
            reloadKey.value = 0
            // Resetting the key makes combine emit with key 0, which the filter drops, so the
            // current pager keeps running.
            flow
        }.flowOn(AppDispatchers.mainContextWithoutJob)

    var displayedSeries = pagedSeries
}
