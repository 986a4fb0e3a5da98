/*
 * Pings the remote API on the IO dispatcher and publishes the outcome to the given LiveData as a
 * Resource: Success when the response succeeded, ApiError with its code and message otherwise, and
 * ApiException for anything thrown.
 */
package app.playback

import androidx.lifecycle.MutableLiveData
import app.concurrent.AppDispatchers
import com.selrevik.video.bean.netapi.BaseResponse
import kotlinx.coroutines.withContext
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success
import api.PagingSources

class BaseResponsePoster(private val liveData: MutableLiveData<Resource<BaseResponse>>) {
    suspend fun post() {
        try {
            val response = withContext(AppDispatchers.ioContext) {
                RemoteFetcher().fetch()
            }
            // setValue runs after withContext resumes, so post must be called from a main-thread
            // coroutine.
            liveData.setValue(if (response.isSucceed) Success(response) else ApiError(response.code, response.msg))
        } catch (e: Throwable) {
            // A null exception message falls back to a fixed text.
            liveData.setValue(ApiException(e.message ?: "unkonwn error", e))
        }
    }

    private class RemoteFetcher {
        suspend fun fetch(): BaseResponse {
            return PagingSources.showApi.ping()
        }
    }
}
