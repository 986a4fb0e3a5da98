/*
 * Retrofit calls that fetch either a version response or a base response from any relative path.
 * Because the path is passed with encoded set to true, its slashes are not escaped.
 */
package network.api

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.VersionResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface UrlApi {

    @GET("{path}")
    suspend fun fetchVersion(@Path(value = "path", encoded = true) path: String): VersionResponse

    @GET("{path}")
    suspend fun fetchBase(@Path(value = "path", encoded = true) path: String): BaseResponse
}
