/*
 * Suspend block that clears all history with a single request and publishes a Resource to
 * LiveData. The request runs on the IO dispatcher. The outcome is then set from the caller's
 * dispatcher, which must be the main thread.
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
import repository.AccountRepository

class WishListLoadLambda(
    private val liveData: MutableLiveData<Resource<BaseResponse>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            // No arguments are sent; the server clears the whole history.
            val response = withContext(Dispatchers.IO) {
                AccountRepository.historyApi.clearHistory()
            }
            // isSucceed selects Success, otherwise an ApiError with the server's code and msg.
            liveData.value = if (response.isSucceed) {
                Success(response)
            } else {
                ApiError(response.code, response.msg)
            }
        } catch (ex: Throwable) {
            // Thrown errors become ApiException, with fallback text for a null message.
            liveData.value = ApiException(ex.message ?: "unkonwn error", ex)
        }
    }
}
