/*
 * Robolectric tests that start MainActivity against a stub server, let the main looper run, and
 * then check where views land on a 360 x 640 dp xhdpi screen in native graphics mode. Each test
 * reaches a page through start, openMeTab and openEntry, which poll the fragment tree with waitFor
 * until the wanted page shows. Geometry is then read through onScreen, shownText and shownRows.
 * Before each test the app's base URL is pointed at the server and GlobalState.initialized is
 * awaited. After each test every controller kept in activities is torn down, together with the
 * shared video manager's player and the stored user.
 */
package com.selrevik.video

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.init.GlobalState
import app.prefs.SessionPref
import app.prefs.SettingPref
import app.statistics.StatisticsPage
import com.google.android.material.tabs.TabLayout
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.ol.R
import com.selrevik.video.statistics.Page
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.AccountRepository
import server.StubServer
import java.time.Duration

/** What the pages show as the screen's own layout pass lays them out on a 720 x 1280 screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PageLayoutTest {
    /**
     * Started fresh before each test and stopped after it; its baseUrl is the address written into
     * the app's settings.
     */
    private lateinit var server: StubServer
    /**
     * Every activity that start builds, kept so stopServer can take each one through pause, stop
     * and destroy once the test ends.
     */
    private val activities = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun startServer() {
        // The URL goes into the settings before the wait on initialization and before any activity
        // is built in the test.
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // takeIf turns false into null, so waitFor keeps polling until the flag is true and throws
        // after its 200 rounds.
        waitFor { GlobalState.initialized.takeIf { it } }
        // Each test starts signed out; the tests that need an account call signIn themselves.
        SessionPref.setUserInfo(null)
    }

    @After
    fun stopServer() {
        // Each recorded activity is taken down in the order pause, stop, destroy.
        activities.forEach { it.pause().stop().destroy() }
        // The video manager is reached as one shared instance, so its media player is released
        // here rather than left to the next test.
        GSYVideoManager.instance().releaseMediaPlayer()
        // Clears any user that signIn stored.
        SessionPref.setUserInfo(null)
        server.stop()
    }

    /**
     * Polls check up to 200 times and returns its first non-null value. Each round advances the
     * paused main looper by 100 ms of app clock, then sleeps 20 ms of real time so background
     * replies can post back. That gives about 20 s of app clock and at least 4 s of wall time
     * before error throws IllegalStateException.
     */
    private fun <T> waitFor(check: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            check()?.let { return it }
        }
        error("timed out")
    }

    /**
     * setup drives the activity through create, start and resume; the controller is recorded for
     * teardown before the activity is returned.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { activities += it }.get()

    /**
     * Logs in through the repository on the test thread and stores the returned entity as the
     * session's user before any page is opened.
     */
    private fun signIn() = SessionPref.setUserInfo(runBlocking { AccountRepository.login("alice@example.com", "alice123") }.entity)

    /** Where the screen shows [view]; empty when it shows none of it. */
    private fun onScreen(view: View) = Rect().also { if (!view.isShown || !view.getGlobalVisibleRect(it)) it.setEmpty() }

    /**
     * Depth-first search for a TextView whose text equals text exactly and whose visible rectangle
     * is not empty. It returns the first match in child order, or null when there is none, which
     * lets waitFor keep polling.
     */
    private fun shownText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text && !onScreen(view).isEmpty -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownText(view.getChildAt(it), text) }
        else -> null
    }

    /** The rows of the page's list that the screen shows. */
    private fun shownRows(page: Fragment): List<View> = page.requireView().findViewById<RecyclerView>(R.id.recycler_view).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { !onScreen(it).isEmpty }
    }

    /** Starts the program and opens its Me tab. */
    private fun openMeTab(): HomeProfile {
        val activity = start()
        // Taps the bottom bar's profile item as a user would, instead of switching pages directly.
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_profile).performClick()
        return waitFor {
            // The Me tab's holder is looked up at position 3, and the profile page is the first
            // child of the holder's first child fragment. It counts only once its view is shown,
            // so waitFor retries while navigation is still settling.
            val page = activity.findFragmentAt(activity.supportFragmentManager, 3) as? HomeHolderPage
            (page?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull() as? HomeProfile)?.takeIf { it.view?.isShown == true }
        }
    }

    /** Taps the Me tab's entry [label] and returns the page it opens. */
    private fun openEntry(label: String): Fragment {
        // Once the label shows, the click goes to its parent view, the row that holds it.
        val profile = openMeTab()
        (waitFor { shownText(profile.requireView(), label) }.parent as View).performClick()
        // The opened page is the last fragment in the profile's own fragment manager, taken only
        // when it is not the profile itself and its view is shown.
        return waitFor { profile.parentFragmentManager.fragments.lastOrNull()?.takeIf { it !== profile && it.view?.isShown == true } }
    }

    @Test
    fun theMeTabSignedOutShowsItsEntriesFromTheFirstRowUnderTheHeader() {
        val profile = openMeTab()
        val view = profile.requireView()
        // Polling on the History label also waits until the page is laid out and that row is
        // visible.
        val history = waitFor { shownText(view, profile.getString(R.string.profile_history)) }
        // the first row shows whole, under the header in the screen's top quarter
        val cell = onScreen(history.parent as View)
        // Equal heights mean the row is not clipped; its top must sit at or below the nickname
        // view's visible bottom.
        assertTrue(cell.height() == (history.parent as View).height && cell.top >= onScreen(view.findViewById(R.id.tv_nick)).bottom)
        // view.height / 4: if the profile view is 1280 px tall, the row must start above 320 px.
        assertTrue(cell.top < view.height / 4)
        // Each remaining entry must be visible and fit on one line; !! fails the test with a
        // NullPointerException when a label isn't shown.
        for (label in listOf(R.string.profile_favorite, R.string.profile_download, R.string.profile_web, R.string.profile_copyright)) {
            assertEquals(1, shownText(view, profile.getString(label))!!.lineCount)
        }
    }

    @Test
    fun historyShowsItsShowAndItsEditIsClearOfTheScanButton() {
        signIn()
        // Records 30 of progress on the first episode of s1001, so History has one row; the
        // expected title is the one the stub server gives that show.
        runBlocking { AccountRepository.accountApi.reportPlayProgress("s1001", "s1001-e01", 30) }
        val history = openEntry("History")
        // Waits for the first visible row that has a title view.
        val title = waitFor { shownRows(history).firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tv_title) } }
        assertEquals("The Quiet Harbor", title.text.toString())
        val edit = onScreen(history.requireView().findViewById(R.id.btn_edit))
        val scan = onScreen(history.requireActivity().findViewById(R.id.scan_button))
        // Both rectangles must be non-empty before the overlap check, because Rect.intersects is
        // false for an empty rect and would pass on its own.
        assertFalse(edit.isEmpty || scan.isEmpty)
        assertFalse(Rect.intersects(edit, scan))
    }

    @Test
    fun downloadsPageGivesItsListTheRoomUnderItsBar() {
        signIn()
        val downloads = openEntry("Downloads")
        val list = onScreen(downloads.requireView().findViewById(R.id.recycler_view))
        // 640 px is half of the 1280 px screen height, so the list's visible part must take more
        // than half the screen.
        assertTrue(list.height() > 640)
    }

    @Test
    fun theUserPageShowsOneStoriesStrip() {
        signIn()
        val user = openEntry("My profile") as UserFragment
        // Collects every visible TabLayout in the tree; a strip that is present but hidden is
        // filtered out and does not count.
        fun strips(view: View): List<TabLayout> = when (view) {
            is TabLayout -> listOf(view).filter { !onScreen(it).isEmpty }
            is ViewGroup -> (0 until view.childCount).flatMap { strips(view.getChildAt(it)) }
            else -> emptyList()
        }
        val shown = waitFor { strips(user.requireView()).takeIf { it.isNotEmpty() } }
        // Exactly one visible strip, whose first tab reads Stories.
        assertEquals(listOf("Stories"), shown.map { it.getTabAt(0)!!.text.toString() })
    }

    @Test
    fun theDetailPagesSortAndRemindButtonsDoNotOverlap() {
        val activity = start()
        // Opens show s2002 straight from the activity, with home-recommend as the source page.
        activity.openVideo("s2002", null, Page(StatisticsPage.HOME_RECOMMEND))
        // The detail page's EpisodeIntroduction child is found through the container fragment; its
        // view is the root for the text searches below.
        val intro = waitFor {
            (activity.supportFragmentManager.findFragmentById(R.id.movie_detail_fragment_container) as? PlayerDetailFragment)
                ?.childFragmentManager?.fragments?.firstOrNull { it is EpisodeIntroduction }?.view
        }
        val sort = waitFor { shownText(intro, activity.getString(R.string.sort_positive)) }
        val remind = waitFor { shownText(intro, activity.getString(R.string.update_remind)) }
        // The visible rectangles of the two labels must not overlap.
        assertFalse(Rect.intersects(onScreen(sort), onScreen(remind)))
    }
}
