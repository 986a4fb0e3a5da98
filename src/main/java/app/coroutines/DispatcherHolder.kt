package app.coroutines

import app.concurrent.AppDispatchers
import kotlinx.coroutines.CoroutineScope

/** Scopes for work that belongs to the app rather than to a screen. */
object DispatcherHolder {
    val ioScope = CoroutineScope(AppDispatchers.ioContext)
}
