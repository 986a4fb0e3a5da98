/*
 * Declares suspend Retrofit calls that fetch the available filter conditions and page through the
 * shows that match the chosen ones.
 */
package netapi.service

import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.netapi.response.filter.FilterListResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface FilterApi {
    /**
     * Because of the leading slash, Retrofit resolves this path from the host root, while the
     * relative path at getFilterConditions is appended to the base URL's path.
     */
    @GET("/show/filter/ANDROID/1.0")
    suspend fun getFilterList(
        @Query("channel_id") id: Int,
        @Query("show_type_id") showTypeId: Int,
        @Query("region_id") regionId: Int,
        @Query("lang_id") langId: Int,
        @Query("year_range") yearRange: String,
        @Query("sort_by") sortBy: Int,
        @Query("start") start: String,
        @Query("count") count: Int
    ): FilterListResponse

    @GET("show/filter/condition/ANDROID/1.1")
    suspend fun getFilterConditions(): FilterConditionResponse
}
