/*
 * Runs PlayListRequest on the IO dispatcher and posts one Resource to the given LiveData: Success
 * when isSucceed is true, ApiError with the server code and message otherwise, or ApiException for
 * any thrown error.
 */
package app.playback

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.response.PlayListResponse
import app.concurrent.AppDispatchers
import kotlinx.coroutines.withContext
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success

suspend fun PlayListLiveLoader(
  liveData: MutableLiveData<Resource<PlayListResponse>>,
  showIdCode: String,
  langId: Int,
  sourceId: Int,
  resolution: String
) {
  try {
    val resp = withContext(AppDispatchers.ioContext) {
      PlayListRequest(showIdCode, langId, sourceId, resolution)
    }
    // Setting value requires the main thread, and withContext resumes here on the caller's
    // dispatcher.
    liveData.value = if (resp.isSucceed) {
      Success(resp)
    } else {
      ApiError(resp.code, resp.msg)
    }
  } catch (e: Throwable) {
    liveData.value = ApiException(e.message ?: "unkonwn error", e)
  }
}
