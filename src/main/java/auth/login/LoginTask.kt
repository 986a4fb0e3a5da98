/*
 * Runs one email-and-password login; when a succeeded response carries an entity it saves the
 * account and user info and refreshes adult mode, then posts Success, ApiError or ApiException to
 * the LiveData.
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
import app.ui2.AdultModeManager
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import kotlinx.coroutines.withContext

class LoginTask(
    private val liveData: MutableLiveData<Resource<LoginResponse>>,
    private val email: String, private val password: String
) {
    suspend fun run() {
        try {
            val loginRsp = withContext(AppDispatchers.ioContext) {
                AccountRepository.login(email, password)
            }
            if (loginRsp.isSucceed) {
                // These calls run before the LiveData is set, and a null entity skips them while
                // still posting Success.
                loginRsp.entity?.let {
                    SessionPref.prefs.putString("last_account", email)
                    SessionPref.setUserInfo(it)
                    AdultModeManager.fetchAdultMode()
                }
            }
            liveData.value = if (loginRsp.isSucceed) Success(loginRsp) else ApiError(loginRsp.code, loginRsp.msg)
        } catch (exception: Exception) {
            // A missing exception message falls back to a fixed text.
            liveData.value = ApiException(exception.message ?: "unkonwn error", exception)
        }
    }
}
