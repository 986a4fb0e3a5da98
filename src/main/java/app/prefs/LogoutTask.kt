/*
 * Runs the server logout, then clears the stored user; a failure in either step is logged, not
 * rethrown.
 */
package app.prefs

import repository.AccountRepository
import com.tencent.mars.xlog.Log

object LogoutTask {
    suspend fun run() {
        try {
            AccountRepository.logout()
            SessionPref.setUserInfo(null)
        } catch (e: Exception) {
            Log.printErrStackTrace("SessionPref", e, "log out failed.")
        }
    }
}
