package com.selrevik.video

import android.content.DialogInterface
import android.os.Looper
import android.os.Process
import android.os.UserManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.init.GlobalState
import app.prefs.SettingPref
import app.ui2.ConfigRepository
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.view.dialog.ConfirmDialog
import core.AppContext
import listeners.VersionUpdateAction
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
import update.UpdateChecker
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsWishTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        UpdateChecker.checking = false
        UpdateChecker.downloading = false
        UpdateChecker.downloadedApk = null
        runUntil(30) { GlobalState.initialized.takeIf { it } }
    }

    @After
    fun stopServer() {
        // the prefs outlive a test: leave the late-night choice unset, as at a first start
        SettingPref.prefs.remove("cat2_handle")
        opened.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun <T> runUntil(seconds: Int, check: () -> T?): T? {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            check()?.let { return it }
        }
        return null
    }

    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    /** The settings page, closed after the test so that it no longer listens to the update checker. */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().also { opened.add(it) }.get()

    @Test
    fun settingsShowsTheVersionAndTheLateNightSwitchIsKeptAcrossARestart() {
        // the late-night row shows once the main screen has read the server's config, which allows it
        ConfigRepository.prefs.putInt("midnight_setting", 1)
        SettingPref.prefs.putInt("cat2_handle", 0)
        var activity = settings()
        assertEquals("Check for updates(${AppContext.versionName})", activity.binding.tvVersion.text.toString())
        assertEquals(View.VISIBLE, activity.binding.clCat2.visibility)
        assertFalse(activity.binding.cbCat2.isChecked)

        activity.binding.cbCat2.performClick()
        runUntil(2) { SettingPref.cat2Handler.takeIf { it == 1 } }
        assertEquals(1, SettingPref.prefs.getInt("cat2_handle", -1))
        activity.finish()
        activity = settings()
        assertTrue(activity.binding.cbCat2.isChecked)
    }

    @Test
    fun lateNightSwitchIsOffForARestrictedUserWhateverWasSaved() {
        SettingPref.prefs.putInt("cat2_handle", 1)
        val userManager = ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(UserManager::class.java)
        shadowOf(userManager).setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_INSTALL_APPS, true)
        assertFalse(settings().binding.cbCat2.isChecked)
    }

    @Test
    fun versionRowOffersTheForcedUpdateWhichCannotBeDeclined() {
        server.setVersion(100, 2)
        val activity = settings()
        runUntil(3) { null }
        UpdateChecker.checking = true
        activity.binding.clVersion.performClick()
        val dialog = runUntil(20) {
            activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>()
                .firstOrNull { it.onConfirm is VersionUpdateAction }?.dialog as AlertDialog?
        }!!
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == View.VISIBLE })
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        // the checker keeps its last answer for the next screens: leave it at "no update"
        server.setVersion(AppContext.versionCode, 0)
        UpdateChecker.checkUpdate(true)
        runUntil(10) { server.hits("version/update/check/ANDROID/1.0").takeIf { it == 2 } }
        runUntil(1) { null }
    }

    @Test
    fun feedbackRowOpensTheFeedbackPage() {
        val activity = settings()
        activity.binding.clFeedback.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
