/*
 * Reports a play position on the IO dispatcher. runCatching swallows any failure, so the caller
 * never sees an error or a result.
 */
package app.playback

import app.concurrent.AppDispatchers
import repository.AccountRepository
import kotlinx.coroutines.withContext

internal suspend fun sendPlayProgress(showIdCode: String, playIdCode: String, playTime: Int) {
    runCatching {
        withContext(AppDispatchers.ioContext) {
            AccountRepository.accountApi.reportPlayProgress(showIdCode = showIdCode, playIdCode = playIdCode, playTime = playTime)
        }
    }
}
