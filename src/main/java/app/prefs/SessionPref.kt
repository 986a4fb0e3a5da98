/*
 * Keeps the signed-in user's info as JSON under userInfo in the session store, mirrored in an
 * in-memory CounterState whose flow is shared on the IO scope and replays the last value. Reads
 * try the in-memory value first and decode the stored JSON when it is null. setUserInfo sends the
 * user ID to analytics, or queues it while Statistics is not yet initialized. It then writes or
 * removes the stored JSON and updates the in-memory value last, so flow collectors see the new
 * user.
 */
package app.prefs

import com.selrevik.video.fragment.home.LaunchConfigSyncAction
import app.coroutines.DispatcherHolder
import app.gson.JsonSerializer
import app.json.AdJsonUtils
import app.statistics.Statistics
import app.util.CounterState
import com.flurry.android.FlurryAgent
import com.selrevik.video.bean.parcel.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

object SessionPref {
    val prefs = PrefsFactory.openPrefs("session")
    val userInfoCache = CounterState<UserInfo>(null)
    val userInfoFlow =
        userInfoCache.flow.shareIn(DispatcherHolder.ioScope, SharingStarted.WhileSubscribed(), 1)
    val userInfo_StateF get() = userInfoFlow
    /**
     * Emits true when the user has a non-empty key; a null user or empty key counts as logged out.
     */
    val loginState: Flow<Boolean> = userInfoFlow.map { !it?.key.isNullOrEmpty() }
    val store get() = prefs

    val userId: Int
        @JvmName("userIdValue") get() = getUserId()

    var userInfo: UserInfo?
        @JvmName("userInfoValue") get() = getUserInfo()
        @JvmName("userInfoValue") set(value) = setUserInfo(value)

    fun userId() = getUserId()

    fun currentUserId() = getUserId()

    fun isLogin() = isLoggedIn()

    fun getString(key: String, defValue: String?) = prefs.getString(key, defValue)

    /**
     * Logs out in the background; the stored user is cleared once the server agrees.
     */
    fun logout() = LaunchConfigSyncAction()

    fun getUserId(): Int {
        // Returns 0 when no user is cached or stored.
        return getUserInfo()?.userId ?: 0
    }

    fun getUserInfo(): UserInfo? {
        return userInfoCache.current()
            ?: prefs.getString("userInfo", null)?.let {
                AdJsonUtils.fromJson(it, UserInfo::class.java, JsonSerializer.gson) as UserInfo?
            }
    }

    fun isLoggedIn(): Boolean {
        return getUserInfo()?.key.orEmpty().isNotEmpty()
    }

    fun setUserInfo(user: UserInfo?) {
        val userId = user?.userId?.toString()
        // A null user, or one without an ID, takes the branch that removes the analytics user
        // property.
        if (userId != null) {
            if (!Statistics.initialized.get()) {
                Statistics.pendingProperties.put("user", userId)
            } else {
                Statistics.updateUserId()
                if (Statistics.firebaseEnabled) {
                    Statistics.firebaseAnalytics.setUserProperty("user", userId)
                }
                if (Statistics.flurryEnabled) {
                    FlurryAgent.UserProperties.add("user", userId)
                }
            }
        } else {
            if (!Statistics.initialized.get()) {
                Statistics.pendingProperties.remove("user")
            } else {
                Statistics.updateUserId()
                if (Statistics.firebaseEnabled) {
                    Statistics.firebaseAnalytics.setUserProperty("user", null)
                }
                if (Statistics.flurryEnabled) {
                    FlurryAgent.UserProperties.remove("user")
                }
            }
        }
        // Removing the key rather than storing null makes later reads find no JSON and return
        // null.
        if (user == null) {
            prefs.remove("userInfo")
        } else {
            prefs.putString("userInfo", AdJsonUtils.toJson(user, JsonSerializer.gson))
        }
        userInfoCache.update(user)
    }
}
