/*
 * Robolectric tests that point the app's API client at a local StubServer and check three areas:
 * the update prompt on the main screen, the web page screen, and the locale each screen takes from
 * the language setting. The update tests change the server's answer with setVersion, open the main
 * screen, send one check and then inspect the prompt, the server's hit counts and
 * UpdateChecker.downloadedApk. The web page tests start WebViewActivity from the intent that
 * WebViewActivity.start records. They then call the WebView's clients and JavaScript bridge
 * directly and read the results from Robolectric's shadows. UpdateChecker and GlobalState hold
 * static state that outlives a test, so startServer resets it before each test. Every wait goes
 * through runUntil, which moves the main looper's clock forward and also sleeps for real time, so
 * the app's own threads can make progress.
 */
package com.selrevik.video

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.init.GlobalState
import app.prefs.SettingPref
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.fragment.WebViewFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import listeners.UpdateCheckAction
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import update.UpdateChecker

import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UpdateWebLanguageTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        // Stores this server's address as the base URL before any screen or check is built, so
        // every request in the test reaches this server.
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // Clears the checker's static flags and any file left by an earlier test; otherwise the
        // prompt or the assertions on downloadedApk could see stale state.
        UpdateChecker.checking = false
        UpdateChecker.downloading = false
        UpdateChecker.downloadedApk = null
        // Waits up to 30 s of looper time, which is 600 steps of 50 ms, for start-up to set
        // GlobalState.initialized. takeIf turns false into null so that polling goes on, and the
        // result is not checked afterwards.
        runUntil(30) { GlobalState.initialized.takeIf { it } }
    }

    @After
    fun stopServer() = server.stop()

    /** Lets the main looper's clock run and the app's threads work until [check] gives a value. */
    private fun <T> runUntil(seconds: Int, check: () -> T?): T? {
        // Runs seconds * 20 steps, each moving the clock 50 ms, so the looper covers the given
        // seconds. The 10 ms real sleep per step gives other threads time: runUntil(20) makes 400
        // steps, with 20 s of looper time and at least 4 s of wall time.
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            // A non-local return ends the loop at the first non-null result. A check that is
            // always null, as in runUntil(2) { null }, turns this into a plain timed wait that
            // returns null.
            check()?.let { return it }
        }
        return null
    }

    /**
     * The main screen, and the server's answer to an update check made while it is up (earlier
     * answers reach only the screens already listening).
     */
    private fun mainScreenAfterACheck(): MainActivity {
        UpdateChecker.checking = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One second of looper time lets the new screen finish starting and begin listening before
        // the check is sent, so the answer reaches it.
        runUntil(1) { null }
        UpdateChecker.checkUpdate(true)
        return activity
    }

    /**
     * Polls up to 20 s for a ConfirmDialog whose onConfirm is an UpdateCheckAction, which tells
     * the update prompt from any other confirm dialog. The result stays null until both the
     * fragment and its dialog exist.
     */
    private fun updateDialog(activity: MainActivity): AlertDialog? = runUntil(20) {
        activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>()
            .firstOrNull { it.onConfirm is UpdateCheckAction }?.dialog as AlertDialog?
    }

    @Test
    fun forcedUpdateOnTheMainScreenBlocksThenDownloadsAndHandsThePackageToTheInstaller() {
        server.setVersion(99, 2)
        // Lets the shadow package manager allow install requests; the hand-off to the installer
        // checked below depends on it.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
            .setCanRequestPackageInstalls(true)
        val activity = mainScreenAfterACheck()
        val dialog = updateDialog(activity)!!
        assertEquals("Version 99 is out.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // forced: no cancel button, and neither back nor a touch outside closes it
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == View.VISIBLE })
        // The looper is drained after back is dispatched, so a dismissal would already have
        // happened when isShowing is read.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming starts the download. Each poll takes the next started activity, and one whose
        // action is not ACTION_VIEW is dropped.
        val install = runUntil(20) {
            shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }
        }!!
        assertEquals("application/vnd.android.package-archive", install.type)
        // A single request for the file shows the package was fetched once.
        assertEquals(1, server.hits("apk/app-99.apk"))
        val apk = UpdateChecker.downloadedApk!!
        // The file name carries the offered version 99, and a length above zero shows the body was
        // written, not just an empty file created.
        assertEquals("update-2.1.0.99.apk", apk.name)
        assertTrue(apk.length() > 0)
    }

    @Test
    fun optionalUpdateCanBeDeclinedAndNothingIsDownloaded() {
        server.setVersion(99, 0)
        val activity = mainScreenAfterACheck()
        val dialog = updateDialog(activity)!!
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Two seconds of looper time after declining give a late download time to start, so zero
        // hits and a null file show that none began.
        runUntil(2) { null }
        assertFalse(dialog.isShowing)
        assertEquals(0, server.hits("apk/app-99.apk"))
        assertNull(UpdateChecker.downloadedApk)
    }

    @Test
    fun sameVersionOffersNoUpdate() {
        // No setVersion call here, so the server gives its default answer.
        val activity = mainScreenAfterACheck()
        runUntil(3) { null }
        // One hit on the check endpoint shows the check did run, so the missing prompt means no
        // update was offered, not that no check was made.
        assertEquals(1, server.hits("version/update/check/ANDROID/1.0"))
        assertTrue(activity.supportFragmentManager.fragments.none { it is ConfirmDialog && it.onConfirm is UpdateCheckAction })
    }

    /**
     * The WebView may be nested inside web_layout, so find searches for it; !! fails the test when
     * none is found.
     */
    private fun webView(fragment: WebViewFragment): WebView =
        fragment.requireView().findViewById<View>(R.id.web_layout).let { find(it) }!!

    /**
     * Depth first: the view itself if it is a WebView, otherwise the first WebView found among its
     * children in order, and null for any other leaf.
     */
    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun webPageLoadsItsUrlRefreshesGoesBackOpensAppLinksAsBrowsableAndItsBridgeAsksForAPurchaseThatStaysUnpaid() {
        // opened from another screen, as the settings' help row does
        val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val url = server.baseUrl() + "web/help.html"
        WebViewActivity.start(context, url, "Help")
        // Robolectric records the intent instead of launching it, so the test builds
        // WebViewActivity from that intent itself.
        val intent = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as WebViewFragment
        val web = webView(fragment)
        // lastLoadedUrl shows the fragment loaded exactly the URL that start put in the intent.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals("Help", fragment.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString())

        // pull to refresh reloads the page
        val refresh = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // isRefreshing is set as a pull would set it. The listener is then read from the private
        // mListener field by reflection and called directly, in place of a swipe gesture.
        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(1, shadowOf(web).reloadInvocations)

        // back steps through the page's history first
        shadowOf(web).setCanGoBack(true)
        // With history, handleBack takes back (true) and steps the WebView back once. Without
        // history it returns false and leaves back to its caller.
        assertTrue(fragment.handleBack())
        assertEquals(1, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(false)
        assertFalse(fragment.handleBack())

        // an app link on the page goes out as a browser sends it, to apps that take browsable links
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("intent://details?id=com.example.app#Intent;scheme=market;end")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client handled the link itself, and the WebView does not load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=com.example.app", sent.dataString)
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE))

        // the page's script starts the VIP purchase; the store answers unpaid
        val bridge = shadowOf(web).getJavascriptInterface("injectedObject") as WebViewFragment.JsBridge
        // The object registered as injectedObject is called directly, as the page's script would
        // call it.
        bridge.startFunction()
        // Polls up to 10 s for a toast whose custom view has tv_msg; a toast without such a view
        // gives null, and polling goes on.
        val toast = runUntil(10) {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString()
        }
        assertEquals(activity.getString(R.string.error_to_trade_code_check), toast)
        assertEquals(1, server.hits("vip/buy/ANDROID/1.0"))
    }

    @Test
    fun webPageTakesThePageTitleOnlyWhenAsked() {
        val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // With a null title and htmlTitle = true, the toolbar shows the loading text until the
        // page reports a title.
        WebViewActivity.start(context, server.baseUrl() + "web/help.html", null, htmlTitle = true)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as WebViewFragment
        val title = fragment.requireView().findViewById<TextView>(R.id.toolbar_title)
        assertEquals(activity.getString(R.string.res_loading), title.text.toString())
        val web = webView(fragment)
        // Calling the chrome client's onReceivedTitle by hand takes the place of the page
        // reporting its title.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Help centre")
        assertEquals("Help centre", title.text.toString())
    }

    @Test
    fun everyScreenTakesTheLocaleOfTheLanguageSetting() {
        // The setting is read as each activity is built: 2 gives simplified Chinese for the first
        // activity, and after the change 1 gives English for the second.
        SettingPref.prefs.putInt("language", 2)
        val web = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        assertEquals(Locale.SIMPLIFIED_CHINESE, web.resources.configuration.locales[0])
        SettingPref.prefs.putInt("language", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Locale.ENGLISH, main.resources.configuration.locales[0])
        // Puts the setting back to 0 so that later tests start from that value.
        SettingPref.prefs.putInt("language", 0)
    }
}
