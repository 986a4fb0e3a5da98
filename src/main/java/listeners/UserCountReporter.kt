/*
 * Reports one active-user count with from set to 5 and isNew set to 1 or 0, then logs the result.
 */
package listeners

import com.tencent.mars.xlog.Log
import core.AppContext
import repository.AdRepository

class UserCountReporter {
    suspend fun report() {
        val paramsMap = hashMapOf("from" to "5")
        paramsMap["isNew"] = if (AppContext.isNew) "1" else "0"

        val data = AdRepository.instance
            .reportUserCountActive(0, paramsMap)

        // Only the logging is wrapped; a failure in the report call reaches the caller.
        runCatching {
            Log.i(data.javaClass.simpleName, "user count statistics result : $data")
        }
    }
}
