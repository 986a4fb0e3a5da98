/*
 * Suspend block that submits one wish with a required name and optional details, then reports the
 * response through LiveData. The request runs on the IO dispatcher. A failure is logged and posted
 * as an empty response. A returned response is logged, clears the view model's wish items on
 * success, and is set on the caller's thread.
 */
package app.playback

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.viewmodel.WishViewModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.AccountRepository

class WishSubmitLambda(
    private val name: String,
    private val category: String?,
    private val director: String?,
    private val year: String?,
    private val region: String?,
    private val introduction: String?,

    private val resultLiveData: MutableLiveData<BaseResponse>,
    private val viewModel: WishViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Yields null when the call throws, so the let block below is skipped.
        var result = withContext(Dispatchers.IO) {
            try {
                AccountRepository.wishApi.submitWish(
                    name,
                    category,
                    director,
                    year,
                    region,
                    introduction
                )
            } catch (ex: Throwable) {
                Log.printErrStackTrace("WishViewModel", ex, "video wish : $name failed!")
                // postValue is used because this runs on an IO thread, where setValue is not
                // allowed.
                resultLiveData.postValue(BaseResponse())
                null
            }
        }

        result?.let {
            Log.i("WishViewModel", "video wish response : $it")

            if (it.isSucceed) {
                // Item content is cleared only on success, so entries survive a rejected
                // submission.
                viewModel.wishItems.forEach { item -> item.content = null }
            }
            // Observers receive the response whether or not it succeeded.
            resultLiveData.value = it
        }
    }
}
