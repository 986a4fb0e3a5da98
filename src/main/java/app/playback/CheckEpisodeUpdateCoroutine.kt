/*
 * Calls checkReminder for a show code on the IO dispatcher and posts the outcome to the LiveData
 * as Success, as ApiError carrying the response's code and message, or as ApiException when the
 * call throws.
 */
package app.playback

import androidx.lifecycle.MutableLiveData
import app.concurrent.AppDispatchers
import api.PagingSources
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import kotlinx.coroutines.withContext

internal suspend fun checkEpisodeUpdate(
    liveData: MutableLiveData<Resource<CheckReqEpUpdateResponse>>,
    showIdCode: String
) {
    try {
        val response = withContext(AppDispatchers.ioContext) {
            PagingSources.showApi.checkReminder(showIdCode)
        }
        val result: Resource<CheckReqEpUpdateResponse> = if (response.isSucceed) {
            Success(response)
        } else {
            ApiError(response.code, response.msg)
        }
        // The value is set after withContext returns, back on the caller's dispatcher, which must
        // be the main thread for LiveData's value setter.
        liveData.value = result
    } catch (error: Throwable) {
        liveData.value = ApiException(error.message ?: "unkonwn error", error)
    }
}
