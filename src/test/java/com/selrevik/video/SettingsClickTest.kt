/*
 * Drives the feedback page under Robolectric against a StubServer started with port 0. Each test
 * first points ApiClient's base-URL setting at that server and waits for the app's start-up flag.
 * It then clicks through FeedbackActivity and checks both the page's reaction and how many
 * requests reached the feedback create endpoint. The main looper only runs queued work when the
 * test idles it, so every wait steps it by hand. The server is stopped after each test.
 */
package com.selrevik.video

import android.os.Looper
import android.widget.TextView
import app.init.GlobalState
import app.prefs.SettingPref
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.ol.R
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

/** The click dispatchers of the settings and feedback pages (app.click.*). */
@RunWith(RobolectricTestRunner::class)
class SettingsClickTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        // The base URL is stored before the start-up wait, so this test's server is the address
        // the API client is given.
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // takeIf turns false into null, which waitFor reads as "not yet", so this blocks until
        // GlobalState.initialized is true or 30 seconds of polling run out.
        waitFor(30) { GlobalState.initialized.takeIf { it } }
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Polls check up to seconds*20 times, each round advancing the main looper by 50 ms and
     * sleeping 10 ms so background threads get real time. With the default 20 seconds that is 400
     * rounds, 20 s of looper time. The first non-null result is returned, and running out throws.
     */
    private fun <T> waitFor(seconds: Int = 20, check: () -> T?): T {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            // The return inside the inline repeat lambda leaves waitFor itself with the value.
            check()?.let { return it }
        }
        error("timed out")
    }

    /**
     * Each call builds a fresh FeedbackActivity taken through its whole setup lifecycle.
     */
    private fun feedback() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    @Test
    fun feedbackWithATitleReachesTheServerAndClosesThePage() {
        val activity = feedback()
        activity.binding.title.setText("Playback stops")
        activity.binding.desc.setText("After ten minutes")
        activity.binding.submit.performClick()
        // Success shows as the page finishing itself; the server count is read only after that,
        // and it must be exactly one create request.
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(1, server.hits("feedback/create/ANDROID/1.0"))
    }

    @Test
    fun feedbackWithABlankTitleIsRefusedAndNothingIsSent() {
        val activity = feedback()
        activity.binding.title.setText("   ")
        activity.binding.submit.performClick()
        // Idling runs the queued click handling so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The toast uses a custom view, so its message is read from the tv_msg TextView inside it.
        assertEquals(activity.getString(R.string.fbk_no_content),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_msg).text.toString())
        assertFalse(activity.isFinishing)
        assertEquals(0, server.hits("feedback/create/ANDROID/1.0"))
        // The back control finishes the page without any idling.
        activity.binding.back.performClick()
        assertTrue(activity.isFinishing)
    }
}
