package com.selrevik.video

import android.os.Looper
import app.init.GlobalState
import app.prefs.SettingPref
import network.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import startup.ProjectManager

/**
 * The README's start command, not a test: runs the program as its host would (Robolectric creates
 * FSApplication from the manifest and runs its start-up), against the server stand-in, and prints
 * what it reached.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        val server = StubServer.start(0)
        try {
            SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
            val manager = ProjectManager.instance!!
            val deadline = System.currentTimeMillis() + 30_000
            while (!manager.isProjectFinished && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            println("== start-up tasks, in the order they finished: ${manager.finishedTasks}")
            println("== GlobalState.initialized = ${GlobalState.initialized}, server at ${server.baseUrl()}")
        } finally {
            server.stop()
        }
    }
}
