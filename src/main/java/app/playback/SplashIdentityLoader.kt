/*
 * Requests the device identity on the IO dispatcher and publishes its oid to the splash view
 * model. A succeeded response with a non-empty oid is also stored under the "identity" preference
 * key. A failed response, an empty oid or any thrown error publishes null, so observers always
 * receive a result.
 */
package app.playback

import com.selrevik.video.bean.netapi.response.IdentityResponse
import com.selrevik.video.viewmodel.SplashViewModel
import com.tencent.mars.xlog.Log
import app.concurrent.AppDispatchers
import app.ui2.ConfigRepository
import app.util.StringUtils
import api.ConfigApiHolder
import kotlinx.coroutines.withContext
import resource.Resource.ApiError
import resource.Resource
import resource.Resource.Success

class SplashIdentityLoader(private val model: SplashViewModel) {
    suspend fun load() = try {
        val identity = withContext(AppDispatchers.ioContext) {
            IdentityFetcher().fetch()
        }
        Log.i("SplashViewModel", "Get oid response : $identity.")
        val resource: Resource<IdentityResponse> = if (identity.isSucceed) {
            Success(identity)
        } else {
            ApiError(identity.code, identity.msg)
        }

        // An ApiError always takes the else branch, as does a Success whose oid is empty.
        if (resource is Success && StringUtils.isNotEmpty(resource.data.oid)) {
            ConfigRepository.prefs.putString("identity", resource.data.oid!!)
            model.identityLive.setValue(resource.data.oid)
        } else {
            model.identityLive.setValue(null)
        }
    } catch (t: Throwable) {
        // The error is logged with its stack trace before null is published.
        Log.printErrStackTrace("SplashViewModel", t, "Get oid failed.")
        model.identityLive.setValue(null)
    }

    private class IdentityFetcher {
        suspend fun fetch(): IdentityResponse {
            return ConfigApiHolder.logApi.getIdentity()
        }
    }
}
