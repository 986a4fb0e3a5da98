/*
 * Reports four ad counter values through AdRepository.statisApi and logs the response. Only the
 * logging is inside try, so an exception from reportCommercial reaches the caller of send. The
 * scope only names the error log tag.
 */
package app.ui2

import repository.AdRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope

class SendAdStatistics(
    private val id: String,
    private val idCount: String,
    private val clickId: String,
    private val clickIdCount: String
) {
    suspend fun send(scope: CoroutineScope) {
        val statisApi = AdRepository.statisApi
        val resp = statisApi.reportCommercial(id, idCount, clickId, clickIdCount)
        try {
            Log.i(resp.javaClass.getSimpleName(), "Send ad statistics : $resp")
        } catch (t: Throwable) {
            Log.printErrStackTrace(scope.javaClass.getSimpleName(), t, "Send ad statistics failed.")
        }
    }
}
