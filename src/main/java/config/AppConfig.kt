package config

import android.app.Application
import android.content.Context
import core.AppContext

/**
 * What the application tells the rest of the app about itself at start: built once in
 * FSApplication.onCreate and kept in [AppContext.config].
 */
class AppConfig(builder: Builder) {
    val app: Application = builder.application
    val appName: String = builder.appName
    val isDebug: Boolean = builder.isDebug
    val versionCode: Int = builder.versionCode
    val versionName: String = builder.versionName

    class Builder {
        lateinit var application: Application
        var appName: String = ""
        var isDebug: Boolean = false
        var versionCode: Int = 0
        var versionName: String = ""
    }

    companion object {
        val context: Context
            get() = AppContext.context
    }
}
