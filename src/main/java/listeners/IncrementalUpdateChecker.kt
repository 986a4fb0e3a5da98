/*
 * Runs AppPaths.path.checkAll, then requests incremental update info, and only on a successful
 * response stores the current version code under update_incr.
 */
package listeners

import com.selrevik.video.bean.netapi.BaseResponse
import com.tencent.mars.xlog.Log
import app.ui2.ConfigRepository
import core.AppContext
import kotlinx.coroutines.CoroutineScope
import network.ApiClient
import core.AppPaths

/**
 * 请求增量更新接口，成功后记录当前版本号
 */
class IncrementalUpdateChecker {
    suspend fun CoroutineScope.checkIncrement() {
        try {
            ApiClient.urlApi.let {
                AppPaths.path.checkAll()
                val result: BaseResponse = it.fetchBase("/version/update/incr/ANDROID/1.0")
                if (result.isSucceed) {
                    ConfigRepository.prefs.putInt("update_incr", AppContext.versionCode())
                }
            }
        } catch (e: Exception) {
            // Any exception from the path check, the request or the write is logged here and not
            // rethrown to the caller.
            Log.printErrStackTrace(javaClass.simpleName, e, "update increase failed.")
        }
    }
}
