/*
 * Calls the createReminder endpoint for a show on the IO dispatcher and posts the outcome into a
 * LiveData as a Resource.
 */
package app.playback

import androidx.lifecycle.MutableLiveData
import network.ApiClient
import com.selrevik.video.bean.netapi.BaseResponse
import app.concurrent.AppDispatchers
import kotlinx.coroutines.withContext
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success

internal object ShowResponseLiveLoader {
    suspend fun load(liveData: MutableLiveData<Resource<BaseResponse>>, showIdCode: String) {
        try {
            val response = withContext(AppDispatchers.ioContext) { ShowResponseRequest.request(showIdCode) }
            // Setting value must happen on the main thread, so load should run in a main-thread
            // coroutine; only the request moves to IO.
            liveData.value = if (response.isSucceed) Success(response) else ApiError(response.code, response.msg)
        } catch (e: Throwable) {
            // An exception with a null message still yields ApiException, using the fixed fallback
            // text.
            liveData.value = ApiException(e.message ?: "unkonwn error", e)
        }
    }

    private object ShowResponseRequest {
        suspend fun request(showIdCode: String): BaseResponse {
            return ApiClient.service.createReminder(showIdCode)
        }
    }
}
