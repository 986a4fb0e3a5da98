/*
 * Pages the signed-in user's favorite series and hides, on the client side, the ones removed on
 * this screen. A RemoveSeries event records series in a map keyed by showIdCode and publishes the
 * map's size. A ClearAll event sets a flag. items combines the cached paging stream with both
 * state flows, so each change re-runs the filter on the latest page data without loading again
 * from the server.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.filter
import com.selrevik.video.bean.parcel.Series
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import api.PagingSources
import com.selrevik.video.repo.VideoFavoritePagingSource

class VideoFavoriteViewModel : ViewModel() {
    /**
     * Series hidden locally, keyed by showIdCode; adding a series whose key is already present
     * replaces the earlier entry.
     */
    private val favorites = HashMap<String, Series>()
    val totalCount = MutableStateFlow(0)
    val finished = MutableStateFlow(false)

    /**
     * Keeps at most 320 items, or 32 pages of 10, in memory; cachedIn shares the loaded pages with
     * later collectors while the ViewModel lives.
     */
    val pagingData = Pager(
        config = PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 20,
            maxSize = 320
        ),
        pagingSourceFactory = {
            // The server's favorite list of the signed-in user, paged by its start key.
            VideoFavoritePagingSource(PagingSources.showApi)
        }
    ).flow.cachedIn(viewModelScope)

    // Hides items already handled locally; nothing is shown once finished.
    @OptIn(ExperimentalCoroutinesApi::class)
    val items = combine(pagingData, finished, totalCount) { data, _, _ ->
        data
    }.mapLatest { data ->
        data.filter {
            // Reads both states when the filter runs; once finished is true, every item is dropped
            // and the list is empty.
            !finished.value && !favorites.containsKey(it.showIdCode)
        }
    }

    override fun onCleared() {
        super.onCleared()
        finished.value = false
        totalCount.value = 0
        favorites.clear()
    }

    fun onEvent(event: VideoHistoryEvent) {
        when (event) {
            is VideoHistoryEvent.RemoveSeries -> {
                event.items.forEach { item ->
                    favorites[item.showIdCode] = item
                }
                // StateFlow skips equal values, so removing an already recorded series does not
                // re-run the filter, but that series is already hidden.
                totalCount.value = favorites.size
            }

            is VideoHistoryEvent.ClearAll -> {
                finished.value = true
            }
        }
    }
}
