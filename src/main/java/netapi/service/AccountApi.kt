package netapi.service

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountApi {
    /**
     * Credentials travel in a form body, not in the query string.
     */
    @FormUrlEncoded
    @POST("user/login/ANDROID/1.0")
    suspend fun login(@Field("email") email: String, @Field("password") password: String): LoginResponse

    /**
     * Registers with the code mailed to the address and signs the new account in.
     */
    @FormUrlEncoded
    @POST("user/register/ANDROID/1.0")
    suspend fun register(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("vcode") vcode: String
    ): LoginResponse

    /**
     * Mails a verification code to the address.
     */
    @FormUrlEncoded
    @POST("user/vcode/send/ANDROID/1.0")
    suspend fun sendCode(@Field("email") email: String): LoginResponse

    @GET("user/logout/ANDROID/1.0")
    suspend fun logout(): BaseResponse

    /**
     * Signs in the device that shows the scanned code with the current account.
     */
    @GET("user/scan/login/ANDROID/1.0")
    suspend fun scanLogin(
        @Query("code_id") codeId: String,
        @Query("market_id") marketId: String,
        @Query("device_id") deviceId: String
    ): BaseResponse

    /**
     * playTime is in seconds; the server keeps it as the show's play record and history entry.
     */
    @GET("show/play/record/ANDROID/1.0")
    suspend fun reportPlayProgress(
        @Query("show_id_code") showIdCode: String,
        @Query("play_id_code") playIdCode: String,
        @Query("play_time") playTime: Int
    ): BaseResponse
}
