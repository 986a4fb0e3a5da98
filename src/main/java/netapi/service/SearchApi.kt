/*
 * Declares suspend Retrofit calls for hot search words and for keyword search with paging and a
 * category.
 */
package netapi.service

import com.selrevik.video.bean.netapi.response.SearchHotResponse
import com.selrevik.video.bean.netapi.response.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchApi {
    @GET("show/search/hotwords/ANDROID/1.0")
    suspend fun getHotWords(): SearchHotResponse

    /**
     * Each entry in params is added as an extra query parameter after keyword, start and cat_id.
     */
    @GET("show/search/ANDROID/1.1")
    suspend fun searchShows(
        @Query("keyword") keyword: String,
        @Query("start") start: String,
        @Query("cat_id") catId: Int,
        @QueryMap params: Map<String, String>
    ): SearchResponse
}
