package upnp.tasks

import android.app.Application
import android.content.Context

/**
 * Hands the application to code that has no context of its own; FSApplication sets
 * [contextGetter] first thing in onCreate.
 */
object Framework {
    lateinit var contextGetter: () -> Application

    val context: Context
        get() = contextGetter()
}
