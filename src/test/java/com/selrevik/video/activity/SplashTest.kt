package com.selrevik.video.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.prefs.SettingPref
import app.ui2.ConfigRepository
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.FeedbackViewModel
import core.AppPaths
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import startup.ProjectManager
import update.UpdateChecker
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // as at a first start: no identity yet, no update check done
        ConfigRepository.prefs.putString("identity", "")
        UpdateChecker.checking = false
    }

    @After
    fun stopServer() {
        // this test's application start-up ends here, not in the next test
        runUntil(20) { ProjectManager.instance?.isProjectFinished?.takeIf { it } }
        server.stop()
    }

    /** Lets the app's clock run (200 ms steps) and its threads work until [check] gives a value. */
    private fun <T> runUntil(seconds: Int, check: () -> T?): T? {
        repeat(seconds * 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            check()?.let { return it }
        }
        return null
    }

    @Test
    fun splashReachesTheMainScreenAfterTheServerGaveTheIdentity() {
        // a crash noted at the last start is sent as feedback, with the logs, once the identity
        // is there (the xlog cache directory is made by the real xlog library, not its stand-in)
        FeedbackViewModel.submitting = true
        File(AppPaths.xlogDir).mkdirs()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next: Intent? = runUntil(30) { shadowOf(splash).nextStartedActivity }
        assertEquals("com.selrevik.video.activity.MainActivity", next?.component?.className)
        assertEquals(1, server.hits("user/identity/init/ANDROID/1.0"))
        assertTrue(ConfigRepository.identity.startsWith("oid-"))
        // the global config's start-up ad was shown, its impression reported
        assertEquals(View.VISIBLE, splash.binding.rootLayout.visibility)
        assertEquals("0 s", splash.binding.secondTick.text.toString())
        assertTrue(splash.isFinishing)
        assertTrue(runUntil(10) {
            (server.hits("commercial/incr/ANDROID/1.0") == 1 && server.hits("version/update/check/ANDROID/1.0") == 1 &&
                server.hits("feedback/create/ANDROID/1.0") == 1).takeIf { it }
        } ?: false)
    }

    @Test
    fun identityFailureShowsTheErrorDialogAndStays() {
        server.setIdentityFails(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = runUntil(30) {
            splash.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull()?.dialog as AlertDialog?
        }!!
        assertTrue(dialog.isShowing)
        assertEquals(splash.getString(R.string.identity_verify_error), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // it stays: no main screen after the countdown's time, and back does not close the dialog
        runUntil(6) { null }
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        splash.onBackPressedDispatcher.onBackPressed()
        assertTrue(dialog.isShowing)

        // its confirm button closes the splash
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }
}
