package network.api

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.VersionResponse
import we.f_2
import we.s_2

interface UrlApi {

    /**
     * The whole endpoint path comes from the caller, so one method serves any URL.
     */
    @f_2("{path}")
    suspend fun fetchVersion(@s_2(value = "path", encoded = true) path: String): VersionResponse

    @f_2("{path}")
    suspend fun fetchBase(@s_2(value = "path", encoded = true) path: String): BaseResponse
}
