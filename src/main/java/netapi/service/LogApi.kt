/*
 * Declares suspend Retrofit calls for feedback, log file upload, event reporting, global config
 * and identity setup; every call except the upload is a GET request.
 */
package netapi.service

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.netapi.response.IdentityResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LogApi {
    @GET("feedback/create/ANDROID/1.0")
    suspend fun sendFeedback(
        @Query("desc") desc: String,
        @Query("contact") contact: String,
        @Query("log") log: String
    ): BaseResponse

    @Multipart
    @POST("upload/log/ANDROID/1.0")
    suspend fun uploadLog(@Part file: MultipartBody.Part): ResponseBody

    /**
     * Each map entry becomes its own query parameter.
     */
    @GET("event/report/ANDROID/1.0")
    suspend fun reportEvent(@QueryMap params: Map<String, String>): BaseResponse

    @GET("global/config/ANDROID/1.0")
    suspend fun getGlobalConfig(): GlobalConfigResponse

    @GET("user/identity/init/ANDROID/1.0")
    suspend fun getIdentity(): IdentityResponse

}
