/*
 * Declares suspend Retrofit calls that report ad display and click tallies and send statistics of
 * a given type.
 */
package netapi.service

import com.selrevik.video.bean.netapi.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface StatisApi {
    /**
     * The four values are strings that the caller builds; they are only URL-encoded on the way
     * out.
     */
    @GET("/commercial/incr/ANDROID/1.0")
    suspend fun reportCommercial(
        @Query("display_ids") displayIds: String,
        @Query("display_count") displayCounts: String,
        @Query("click_ids") clickIds: String,
        @Query("click_count") clickCounts: String
    ): BaseResponse

    /**
     * The statusData entries become extra query parameters next to stType.
     */
    @GET("/statis/count/ANDROID/1.0")
    suspend fun reportStatistics(
        @Query("stType") snapshotType: Int,
        @QueryMap statusData: Map<String, String>
    ): BaseResponse
}
