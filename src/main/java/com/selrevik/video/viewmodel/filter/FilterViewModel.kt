package com.selrevik.video.viewmodel.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.concurrent.PagerFactory
import app.services.ServiceHolder
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.netapi.response.filter.FilterListResponse
import com.selrevik.video.bean.parcel.FilterCondition
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.FlatPagingSource
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * The Videos tab: the filter choices from the server, the condition the user set, and the paged
 * shows that match it (reloaded whenever the condition changes).
 */
class FilterViewModel : ViewModel() {

    val filterCondition = MutableLiveData(FilterCondition())

    val mutableConditions = MutableLiveData<FilterConditionResponse>()
    val conditions: LiveData<FilterConditionResponse> get() = mutableConditions
    val filterResponse: LiveData<FilterConditionResponse> get() = mutableConditions

    /** The adult-mode value last applied to the channels. */
    var selectedCat2: Int = -1

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingFlow: Flow<PagingData<Series>> = filterCondition.asFlow()
        .flatMapLatest { condition -> PagerFactory.create { FilterPagingSource(condition) }.flow }
        .cachedIn(viewModelScope)

    init {
        viewModelScope.launch { loadFilters(null) }
    }

    /** Fetches the filter choices; the result (or null on failure) is also posted to [conditions]. */
    suspend fun loadFilters(@Suppress("UNUSED_PARAMETER") unused: Any?): FilterConditionResponse? = try {
        ServiceHolder.service.getFilterConditions().takeIf { it.isSucceed }?.also { mutableConditions.value = it }
    } catch (e: Exception) {
        Log.printErrStackTrace("FilterViewModel", e, "load filter conditions")
        null
    }

    private class FilterPagingSource(val condition: FilterCondition) : FlatPagingSource<Series, FilterListResponse>() {
        override suspend fun fetchPage(key: String): FilterListResponse = ServiceHolder.service.getFilterList(
            condition.channelId, condition.typeId, condition.regionId, condition.langId,
            condition.yearRang, condition.sort, key, 20
        )
    }
}
