package core

import android.content.Context
import android.os.UserManager
import config.AppConfig

/**
 * The application's context and its build facts, reachable from anywhere once FSApplication has
 * set [config].
 */
object AppContext {
    lateinit var config: AppConfig

    /** Guards the one-time channel resolution. */
    val lock = Any()

    @Volatile
    var channel: String = ""

    /** True on this install's first start: no channel was stored yet when the start resolved it. */
    @Volatile
    var isNew: Boolean = false

    val context: Context
        @JvmName("context") get() = config.app

    fun getContext(): Context = config.app

    fun get(): Context = config.app

    val isDebug: Boolean
        @JvmName("isDebugValue") get() = config.isDebug

    fun isDebug(): Boolean = config.isDebug

    val versionCode: Int
        get() = config.versionCode

    fun versionCode(): Int = config.versionCode

    val versionName: String
        get() = config.versionName

    fun versionName(): String = config.versionName

    fun channelName(): String = channel

    /** A restricted profile (a user with restrictions set by its owner) never sees adult content. */
    fun isRestrictedMode(): Boolean =
        (context.getSystemService(Context.USER_SERVICE) as UserManager).userRestrictions.size() > 0
}
