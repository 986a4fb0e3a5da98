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
import com.selrevik.video.repo.VideoHistoryPagingSource
import repository.AccountRepository

class VideoHistoryViewModel : ViewModel() {
    private val histories = HashMap<String, Series>()
    val totalCount = MutableStateFlow(0)
    val finished = MutableStateFlow(false)

    val pagingData = Pager(
        config = PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 20,
            maxSize = 320
        ),
        pagingSourceFactory = {
            VideoHistoryPagingSource(AccountRepository.historyApi)
        }
    ).flow.cachedIn(viewModelScope)

    // Hides items already handled locally; nothing is shown once finished.
    @OptIn(ExperimentalCoroutinesApi::class)
    val items = combine(pagingData, finished, totalCount) { data, _, _ ->
        data
    }.mapLatest { data ->
        data.filter {
            // Membership is checked by showIdCode only. With 3 recorded keys, every loaded entry
            // that has one of those keys is skipped.
            !finished.value && !histories.containsKey(it.showIdCode)
        }
    }

    /**
     * Resets the hiding state and both flows when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        finished.value = false
        totalCount.value = 0
        histories.clear()
    }

    fun onEvent(event: VideoHistoryEvent) {
        when (event) {
            is VideoHistoryEvent.RemoveSeries -> {
                event.items.forEach { item ->
                    histories[item.showIdCode] = item
                }
                // This is the number of distinct keys, not the number of items received. Two
                // events that each carry the same series leave the count at 1.
                totalCount.value = histories.size
            }

            is VideoHistoryEvent.ClearAll -> {
                // Only the flag changes; histories and totalCount keep their values.
                finished.value = true
            }
        }
    }
}
