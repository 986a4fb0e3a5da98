/*
 * Checks the main screen's bottom navigation and its back-press rule against the stub server. The
 * first test loads the global config as the splash screen would, then taps Videos and VIP. It
 * checks the pager position, the checked menu item, that each page fragment is resumed and shown,
 * and that the VIP web view loaded the config's goodUrl. The second test presses back three times
 * and checks the toast and whether the home screen was started.
 */
package com.selrevik.video

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.init.GlobalState
import app.prefs.SettingPref
import app.ui2.ConfigRepository
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.WebViewFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.ol.R
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // The loop ends when initialisation is done or at the 30 s deadline; it does not fail in
        // the second case.
        val deadline = System.currentTimeMillis() + 30_000
        while (!GlobalState.initialized && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    @After
    fun stopServer() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Text of the tv_msg view inside the latest toast's custom view; null when there is no toast
     * or no such view.
     */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString()

    @Test
    fun mainScreenShowsFourTabsAndATapShowsThatTabsPage() {
        // the splash screen loads the global config before the main screen opens
        runBlocking { ConfigRepository.refreshConfig() }
        // Read before the screen opens; !! fails if the refresh left no config.
        val goodUrl = ConfigRepository.globalConfig.value!!.goodUrl
        val activity = start()
        val nav = activity.binding.bottomNav
        assertTrue(nav.isShown)
        assertEquals(
            listOf("Home", "Videos", "VIP", "Me"),
            (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() },
        )
        // The screen opens on Home, pager item 0.
        assertEquals(0, activity.binding.viewPager.currentItem)

        nav.findViewById<View>(R.id.nav_menu_video).performClick()
        idle()
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertTrue(nav.menu.findItem(R.id.nav_menu_video).isChecked)
        // Tab 1 must be a HomeHolderPage that is both resumed and shown after the tap and idle.
        val videos = activity.findFragmentAt(activity.supportFragmentManager, 1)
        assertTrue(videos is HomeHolderPage && videos.isResumed && videos.requireView().isShown)

        // the VIP tab is the web page of the global config's goodUrl
        nav.findViewById<View>(R.id.nav_menu_vip).performClick()
        idle()
        assertEquals(2, activity.binding.viewPager.currentItem)
        // Tab 2 is VIP; the cast fails if that page is not a WebViewFragment.
        val vip = activity.findFragmentAt(activity.supportFragmentManager, 2) as WebViewFragment
        assertTrue(vip.isResumed && vip.requireView().isShown)
        val web = vip.requireView().findViewById<View>(R.id.web_layout).let { findWebView(it) }
        assertNotNull(web)
        // The shadow records the last url handed to the WebView, so no page needs to load.
        assertEquals(goodUrl, shadowOf(web).lastLoadedUrl)
        assertEquals(
            activity.getString(R.string.home_tab_vip),
            vip.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString(),
        )
    }

    /**
     * First WebView found depth-first under view, or null if there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun backTwiceLeavesAndOnceOnlyToasts() {
        val activity = start()
        val toBack = activity.getString(R.string.double_click_to_back)

        // A first press only toasts and starts no activity.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(toBack, toastText())
        assertNull(shadowOf(activity).nextStartedActivity)

        // a second press after the window only toasts again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Clears earlier toasts so that toastText reads the one from the next press.
        ShadowToast.reset()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(toBack, toastText())
        assertNull(shadowOf(activity).nextStartedActivity)

        // a press within the window leaves for the home screen
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
    }
}
