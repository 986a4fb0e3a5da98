package com.selrevik.video

import android.content.Intent
import android.os.Looper
import android.view.View
import app.init.GlobalState
import app.prefs.SettingPref
import app.ui2.ConfigRepository
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SplashActivity
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.view.dialog.ConfirmDialog
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import startup.ProjectManager
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** Jobs of the main screen that run through the first commit's folded listener classes. */
@RunWith(RobolectricTestRunner::class)
class FoldedClassesTest {
    private lateinit var server: StubServer
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        waitFor { GlobalState.initialized.takeIf { it } }
        // as at a fresh start: no global config fetched from this server yet, no popup ad queued
        ConfigRepository.globalConfig.value = GlobalConfigResponse()
        ConfigRepository.popupAds.clear()
    }

    @After
    fun stopServer() {
        // screens left open would go on showing ads to the next test's server
        started.forEach { it.pause().stop().destroy() }
        waitFor { ProjectManager.instance?.isProjectFinished?.takeIf { it } }
        server.stop()
        // the next start fetches its own config again, as after a failed fetch
        ConfigRepository.globalConfig.value = GlobalConfigResponse()
    }

    /** Lets the app's clock run in small steps until [check] gives a value. */
    private fun <T> waitFor(seconds: Int = 20, check: () -> T?): T {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            check()?.let { return it }
        }
        error("timed out")
    }

    @Test
    fun tappingTheStartUpAdOpensTheMainScreenAndThereTheAdsPage() {
        ConfigRepository.prefs.putString("identity", "")
        runBlocking { ConfigRepository.refreshConfig() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).also { started += it }.setup().get()
        waitFor { splash.binding.rootLayout.takeIf { it.visibility == View.VISIBLE } }.performClick()
        val toMain: Intent = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, toMain.component?.className)

        // the main screen hands the ad on to its page and reports the click
        val impressions = server.hits("commercial/incr/ANDROID/1.0")
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).also { started += it }.setup().get()
        val page: Intent = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals(server.baseUrl() + "ad/start", page.getStringExtra(WebViewActivity.WEB_URL))
        waitFor { (server.hits("commercial/incr/ANDROID/1.0") > impressions).takeIf { it } }
    }

    @Test
    fun thePopupAdShowsOnTheMainScreenOnceItsImageIsCached() {
        // the splash screen fetched the config, which starts fetching the popup ad's image
        runBlocking { ConfigRepository.refreshConfig() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup()
        val main = controller.get()
        // the ad shows at the first return to the screen after its image is in
        waitFor {
            main.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull()
                ?: run { controller.pause().resume(); null }
        }
        assertEquals(0, ConfigRepository.popupAds.size)
    }
}
