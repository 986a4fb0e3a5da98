/*
 * Drives the main screen's Videos tab against the stub server. Its filter grid must list exactly
 * the titles that the test's shows.json gives for a channel, in the same order, and reload when a
 * channel radio button is picked. A tap on a show must open the player overlay, and after a failed
 * first load the loading view's retry must bring the list back. Titles are compared with the
 * tv_title texts of the laid-out rows. This waitFor polls a Boolean in 16 ms looper steps up to a
 * 30 s wall-clock deadline and then asserts it, so a timeout fails as an assertion.
 */
package com.selrevik.video

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.init.GlobalState
import app.prefs.SettingPref
import com.google.gson.JsonParser
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.ol.R
import com.selrevik.video.view.PageLoadingView
import network.ApiClient
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeSearchTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // Setup fails by assertion if initialisation is not done within 30 s.
        waitFor { GlobalState.initialized }
    }

    private val activities = mutableListOf<ActivityController<MainActivity>>()

    /** The main screen; it is closed after the test, with the player it opened, so that nothing of it runs on in the next test. */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { activities += it }.get()

    /**
     * Screens are destroyed first, then the shared player singleton is released.
     */
    private fun closeActivities() {
        activities.forEach { it.pause().stop().destroy() }
        GSYVideoManager.instance().releaseMediaPlayer()
    }

    @After
    fun stopServer() {
        closeActivities()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * After the loop it idles once more so that pending main-thread work runs, then checks again.
     * If the deadline passed with the condition still false, assertTrue fails.
     */
    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        idle()
        assertTrue(what())
    }

    /** Titles of the shows of a channel in the server's data set, in its order. */
    private fun titlesOfChannel(channelId: Int): List<String> =
        JsonParser.parseString(javaClass.getResource("/server-data/shows.json")!!.readText()).asJsonArray
            .map { it.asJsonObject }
            .filter { it["channelId"].asInt == channelId }
            .map { it["showTitle"].asString }

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Rows without a tv_title view are skipped by mapNotNull, so only show cards count.
     */
    private fun shownTitles(list: RecyclerView): List<String> {
        list.layOut()
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
    }

    /**
     * Every RadioButton under view, depth-first, in child order.
     */
    private fun radioButtons(view: View): List<RadioButton> = when (view) {
        is RadioButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { radioButtons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun videosTabShowsTheFilteredGridAFilterChangesItAndATapOpensTheShow() {
        val activity = start()
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_video).performClick()
        idle()
        // Tab 1 is Videos, reached after the bottom-nav tap and an idle.
        val page = activity.findFragmentAt(activity.supportFragmentManager, 1) as HomeHolderPage
        val filter = page.childFragmentManager.fragments.single().childFragmentManager.fragments.single() as FilterFragment
        val list = filter.requireView().findViewById<RecyclerView>(R.id.recycler_view)

        // the default channel (1) is listed, under a header built from the server's conditions
        waitFor { shownTitles(list) == titlesOfChannel(1) }
        val header = filter.filterHeader!!
        // The header built from the server's conditions holds 6 filters.
        assertEquals(6, header.getFilterCount())

        // choosing another channel reloads the grid with that channel's shows
        radioButtons(header).first { it.text == "Series" }.performClick()
        waitFor { shownTitles(list) == titlesOfChannel(2) }
        // The grid change must come with channel 2 stored in the view model's filter condition.
        assertEquals(2, filter.viewModel.filterCondition.value!!.channelId)

        // a tap on a show opens it in the player overlay
        list.getChildAt(1).performClick()
        // Gives the motion layout one second of looper time to reach its max state before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.max, activity.binding.motionLayout.currentState)
    }

    @Test
    fun aListThatFailsShowsTheErrorPageAndRetryLoadsIt() {
        // the server is not reachable at first
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, "http://127.0.0.1:$closedPort/")
        val activity = start()
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_video).performClick()
        idle()
        val page = activity.findFragmentAt(activity.supportFragmentManager, 1) as HomeHolderPage
        val filter = page.childFragmentManager.fragments.single().childFragmentManager.fragments.single() as FilterFragment
        val loading = filter.requireView().findViewById<PageLoadingView>(R.id.loading_view)
        waitFor { loading.binding.errorLayout.visibility == View.VISIBLE }
        // The error layout, not the empty layout, marks a failed load as distinct from an empty
        // result.
        assertTrue(loading.binding.emptyLayout.visibility != View.VISIBLE)

        // once the server answers, retry loads the list and the error page goes away
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // Retry is pressed only after the preference points back at the server.
        loading.binding.txtRetry.performClick()
        val list = filter.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { shownTitles(list) == titlesOfChannel(1) }
        assertTrue(loading.binding.errorLayout.visibility != View.VISIBLE)
    }
}
