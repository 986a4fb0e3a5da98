/*
 * Runs one verification-code login for email, password and vcode, stores the session on success
 * and posts Success, ApiError or ApiException to the supplied LiveData.
 */
package auth.login

import androidx.lifecycle.MutableLiveData
import app.concurrent.AppDispatchers
import app.prefs.SessionPref
import repository.AccountRepository
import resource.Resource.ApiError
import resource.Resource.ApiException
import resource.Resource
import resource.Resource.Success
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import kotlinx.coroutines.withContext

class CodeLoginTask(
    private val liveData: MutableLiveData<Resource<LoginResponse>>,
    private val email: String, private val password: String, private val vcode: String
) {
    suspend fun run() {
        try {
            // withContext resumes on the caller's context, which must be the main thread because
            // the value assignments below use setValue.
            val loginRsp = withContext(AppDispatchers.ioContext) {
                AccountRepository.codeLogin(email, password, vcode)
            }
            if (loginRsp.isSucceed) {
                // A succeeded response with a null entity stores nothing but still posts Success.
                loginRsp.entity?.let {
                    SessionPref.prefs.putString("last_account", email)
                    SessionPref.setUserInfo(it)
                }
            }
            liveData.value = if (loginRsp.isSucceed) Success(loginRsp) else ApiError(loginRsp.code, loginRsp.msg)
        } catch (exception: Exception) {
            liveData.value = ApiException(exception.message ?: "unkonwn error", exception)
        }
    }
}
