/*
 * Starts the application process the way the test host does and reports where a user would land.
 * The run starts a StubServer and a StubRenderer, points the UPnP ControlPoint's search at the
 * renderer through a system property, stores the server's URL as the API base and waits for
 * ProjectManager's start-up to finish. It then launches the manifest's launcher activity and
 * follows the first activity that one starts. It prints the reached class, its bottom-navigation
 * titles and its shown texts, then draws the window into a PNG. Both servers are stopped in
 * finally, whatever fails.
 */
package com.selrevik.video

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.init.GlobalState
import app.prefs.SettingPref
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selrevik.video.ol.R
import network.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.cybergarage.upnp.ControlPoint
import renderer.StubRenderer
import server.StubServer
import startup.ProjectManager
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test: runs the program as its host would (Robolectric creates
 * FSApplication from the manifest and runs its start-up), starts the launcher activity against the
 * server stand-in, follows the app's own navigation and prints the screen it reached.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartProgram {
    /**
     * Coarser than the tests' polling: seconds*5 rounds of 200 ms looper time plus a 20 ms sleep,
     * so runUntil(30) is 150 rounds; it returns null on timeout.
     */
    private fun <T> runUntil(seconds: Int, check: () -> T?): T? {
        repeat(seconds * 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            check()?.let { return it }
        }
        return null
    }

    /**
     * Collects the non-blank texts of TextViews that are shown, depth first; other leaf views add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(intent: Intent): Class<Activity> = Class.forName(intent.component!!.className) as Class<Activity>

    @Test
    fun start() {
        val server = StubServer.start(0)
        // the renderer stand-in on loopback, where the cast dialog's search is pointed
        val renderer = StubRenderer.start("Living Room TV")
        // Set before any activity runs, so a later search reads the renderer's address.
        System.setProperty(ControlPoint.SEARCH_ADDRESS, renderer.ssdpAddress())
        try {
            SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
            // !! stops the run here if the application's start-up left no manager.
            val manager = ProjectManager.instance!!
            // A timeout is not fatal here: the lines below print whatever state start-up reached.
            runUntil(30) { manager.isProjectFinished.takeIf { it } }
            println("== start-up tasks, in the order they finished: ${manager.finishedTasks}")
            println("== GlobalState.initialized = ${GlobalState.initialized}, server at ${server.baseUrl()}")

            val app = RuntimeEnvironment.getApplication()
            // The launcher intent is resolved from the manifest instead of naming the splash
            // class.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get()
            println("== launcher: ${splash.javaClass.name}")
            // The run stops with an error if the splash starts no activity within 30 seconds.
            val next: Intent = runUntil(30) { shadowOf(splash).nextStartedActivity } ?: error("the splash did not move on")
            val main = Robolectric.buildActivity(activityClass(next), next).setup().get()
            // Three seconds of looper time let the main screen lay out and load before it is read.
            runUntil(3) { null }
            val root = main.window.decorView
            val tabs = root.findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.let { menu ->
                (0 until menu.size()).map { menu.getItem(it).title.toString() }
            }
            println("== screen reached: ${main.javaClass.name}")
            println("== tabs: $tabs")
            println("== visible texts: ${texts(root).distinct()}")
            // A window not yet laid out has zero size, and coerceAtLeast(1) keeps createBitmap
            // from rejecting it.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The directory comes from the screenshot.dir system property, else
            // target/screenshots.
            val png = File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png")
            png.parentFile!!.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: ${png.absolutePath}")
        } finally {
            renderer.stop()
            server.stop()
        }
    }
}
