/*
 * Retrofit calls for the signed-in user's watch history: read a page from a cursor, clear it all,
 * or delete chosen shows.
 */
package netapi.service

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.VideoHistoryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface HistoryApi {
    /**
     * start is a non-null String, so it is always sent in the query, even when empty.
     */
    @GET("show/history/list/ANDROID/1.0")
    suspend fun getHistoryList(@Query("start") start: String): VideoHistoryResponse

    @GET("show/history/clear/ANDROID/1.0")
    suspend fun clearHistory(): BaseResponse

    /**
     * All codes go in one comma-joined string, as for deleting favorites.
     */
    @GET("show/history/delete/ANDROID/1.0")
    suspend fun deleteHistory(@Query("show_id_codes") idCodes: String): BaseResponse
}
