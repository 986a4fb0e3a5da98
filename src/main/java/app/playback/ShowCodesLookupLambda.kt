/*
 * Suspend block that deletes favorites for the given show codes and publishes the outcome as a
 * Resource. The network call runs on the IO dispatcher. The result is then written to the LiveData
 * from the caller's dispatcher, which must be the main thread.
 */
package app.playback

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success
import api.PagingSources

class ShowCodesLookupLambda(
    private val liveData: MutableLiveData<Resource<BaseResponse>>,
    private val showIdCodes: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            // withContext resumes on the launching dispatcher, so the setValue calls below run
            // there.
            val response = withContext(Dispatchers.IO) {
                PagingSources.showApi.deleteFavorites(showIdCodes)
            }
            // isSucceed picks Success or an ApiError carrying the server's code and msg.
            liveData.value = if (response.isSucceed) {
                Success(response)
            } else {
                ApiError(response.code, response.msg)
            }
        } catch (ex: Throwable) {
            // Any thrown error becomes an ApiException, with fixed text when the message is null.
            liveData.value = ApiException(ex.message ?: "unkonwn error", ex)
        }
    }
}
