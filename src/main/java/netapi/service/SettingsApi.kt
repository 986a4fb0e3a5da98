/*
 * Declares suspend Retrofit calls that read the user's settings, list the regions for a continent
 * value and write one setting as a key and value pair.
 */
package netapi.service

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.RegionsResponse
import com.selrevik.video.bean.netapi.response.SettingsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface SettingsApi {
    @GET("/user/setting/get/ANDROID/1.0")
    suspend fun getSettings(): SettingsResponse

    @GET("/region/list/ANDROID/1.0")
    suspend fun getRegions(@Query("continent") area: Int): RegionsResponse

    /**
     * The change travels as GET query parameters, so the key and value are URL-encoded into the
     * request line.
     */
    @GET("/user/setting/update/ANDROID/1.0")
    suspend fun updateSetting(
        @Query("setting_key") key: String,
        @Query("setting_val") value: String
    ): BaseResponse
}
