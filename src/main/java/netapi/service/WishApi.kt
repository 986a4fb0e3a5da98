/*
 * Retrofit call that posts a user's request for a show as a form body, where only the name is
 * required.
 */
package netapi.service

import com.selrevik.video.bean.netapi.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WishApi {
    /**
     * Retrofit leaves a null optional field out of the form body entirely.
     */
    @FormUrlEncoded
    @POST("show/wish/create/ANDROID/1.0")
    suspend fun submitWish(
        @Field("name") name: String,
        @Field("category") category: String?,
        @Field("director") director: String?,
        @Field("year") year: String?,
        @Field("region") region: String?,
        @Field("introduction") introduction: String?
    ): BaseResponse
}
