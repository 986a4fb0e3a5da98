package com.selrevik.video.repo.search

import com.selrevik.video.bean.netapi.response.SearchResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.repo.FlatPagingSource
import netapi.service.SearchApi

/**
 * Pages the search results for one keyword in one category; a negative order searches every
 * type.
 */
class SearchPagingSource(
    private val api: SearchApi,
    private val query: String,
    private val category: Int,
    private val order: Int,
) : FlatPagingSource<Series, SearchResponse>() {
    override suspend fun fetchPage(key: String): SearchResponse {
        val params = HashMap<String, String>()
        if (order >= 0) {
            params["search_type"] = order.toString()
        }
        return api.searchShows(query, key, category, params)
    }
}
