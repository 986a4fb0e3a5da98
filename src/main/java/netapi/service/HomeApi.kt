/*
 * Declares suspend Retrofit calls for the channel list and for one channel's recommendations,
 * paged by a start string that the caller passes in.
 */
package netapi.service

import com.selrevik.video.bean.netapi.response.home.ChannelListResponse
import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeApi {
    @GET("show/channel/list/ANDROID/1.1")
    suspend fun getChannelList(): ChannelListResponse

    @GET("index/mobile/ANDROID/1.1")
    suspend fun getRecommendations(
        @Query("channel_id") id: Int,
        @Query("start") start: String
    ): RecommendResponse
}
