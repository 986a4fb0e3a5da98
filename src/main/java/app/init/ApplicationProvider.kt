/*
 * Wraps one Application instance as a no-argument function that returns it.
 */
package app.init

import android.app.Application

class ApplicationProvider(private val app: Application) : () -> Application {
    override fun invoke(): Application = app
}
