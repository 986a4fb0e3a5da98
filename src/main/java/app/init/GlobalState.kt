/*
 * Holds the Application. The volatile flag makes initialization completion visible across threads.
 */
package app.init

import android.app.Application

object GlobalState {
    lateinit var app: Application

    @Volatile
    var initialized = false
}
