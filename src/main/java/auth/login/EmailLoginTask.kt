/*
 * Requests an email login for one address and posts the result to the supplied LiveData; unlike
 * the other two tasks here, it stores no session data even on success.
 */
package auth.login

import androidx.lifecycle.MutableLiveData
import app.concurrent.AppDispatchers
import repository.AccountRepository
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import kotlinx.coroutines.withContext

class EmailLoginTask(
    private val liveData: MutableLiveData<Resource<LoginResponse>>,
    private val email: String
) {
    suspend fun run() {
        try {
            val loginRsp = withContext(AppDispatchers.ioContext) {
                AccountRepository.emailLogin(email)
            }
            // On failure, ApiError keeps the server's code and msg, while a thrown exception
            // becomes ApiException instead.
            liveData.value = if (loginRsp.isSucceed) Success(loginRsp) else ApiError(loginRsp.code, loginRsp.msg)
        } catch (exception: Exception) {
            liveData.value = ApiException(exception.message ?: "unkonwn error", exception)
        }
    }
}
