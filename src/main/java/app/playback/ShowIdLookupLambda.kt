/*
 * Suspend block that deletes history entries for the given show codes and reports a Resource
 * through LiveData. The request runs on the IO dispatcher. The result is then set from the
 * caller's dispatcher, so it must be launched on the main thread.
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

class ShowIdLookupLambda(
    private val liveData: MutableLiveData<Resource<BaseResponse>>,
    private val showIdCodes: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            // After withContext, execution returns to the launching dispatcher, which is required
            // by the setValue calls below.
            val response = withContext(Dispatchers.IO) {
                AccountRepository.historyApi.deleteHistory(showIdCodes)
            }
            // The response flag chooses Success or an ApiError built from code and msg.
            liveData.value = if (response.isSucceed) {
                Success(response)
            } else {
                ApiError(response.code, response.msg)
            }
        } catch (ex: Throwable) {
            // Failures of any kind, network included, are published as ApiException rather than
            // rethrown.
            liveData.value = ApiException(ex.message ?: "unkonwn error", ex)
        }
    }
}
