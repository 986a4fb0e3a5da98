/*
 * Robolectric tests of the search page against a local StubServer, reached either from the Videos
 * tab's search button or the Home tab's search box. They cover results and ads, searching by type,
 * opening a result in the player, the saved history with its limit and edit mode, and searches
 * that fall back on the hint. The history is held process-wide, so @Before empties both its word
 * list and its stored JSON. Every MainActivity comes from start(), which records it so that @After
 * can destroy it and release the player. This file's waitFor waits 30 seconds and then asserts, so
 * a timeout fails as an assertion.
 */
package com.selrevik.video

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.init.GlobalState
import app.prefs.SearchHistory
import app.prefs.SettingPref
import app.ui2.ConfigRepository
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.ol.R
import network.ApiClient
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class SearchTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        waitFor { GlobalState.initialized }
        // the saved history is process-wide: each test starts with none
        SearchHistory.load()
        SearchHistory.words.clear()
        SearchHistory.storage.putString("resource-search-history", "[]")
    }

    private val activities = mutableListOf<ActivityController<MainActivity>>()

    /** The main screen; it is closed after the test, with the player it opened, so that nothing of it runs on in the next test. */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { activities += it }.get()

    private fun closeActivities() {
        // Each activity started in the test goes through pause, stop and destroy before the player
        // is released.
        activities.forEach { it.pause().stop().destroy() }
        GSYVideoManager.instance().releaseMediaPlayer()
    }

    @After
    fun stopServer() {
        closeActivities()
        server.stop()
    }

    /**
     * Runs every task due on the main looper without moving its clock on.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        // The condition is checked before each step, and the loop ends at the deadline without
        // throwing.
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        // A last idle, then the assertion, which fails if the condition still does not hold.
        idle()
        assertTrue(what())
    }

    private fun RecyclerView.titles(): List<String> {
        // An exact size of 1080 by 4000 gives room to lay out every result of the stub.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        // Returns, in child order, the tv_title texts of the children that have one.
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
    }

    /** Opens the search page the way a user does: the Videos tab's search button. */
    private fun openSearch(): Pair<MainActivity, SearchFragment> {
        val activity = start()
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_video).performClick()
        idle()
        // Fragment index 1 is the Videos tab's page; its single child is the host whose child
        // fragments hold the search page.
        val page = activity.findFragmentAt(activity.supportFragmentManager, 1) as HomeHolderPage
        val host = page.childFragmentManager.fragments.single()
        waitFor { host.childFragmentManager.fragments.isNotEmpty() }
        host.requireView().findViewById<View>(R.id.search_button).performClick()
        idle()
        // After the search button is tapped, the host's primaryNavigationFragment is the search
        // page.
        return activity to host.childFragmentManager.primaryNavigationFragment as SearchFragment
    }

    private fun SearchFragment.search(word: String) {
        binding.searchLayout.edtSearch.setText(word)
        // Fires the search action that the keyboard's search key would send.
        binding.searchLayout.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    @Test
    fun theVideosTabsSearchFindsShowsByAWordShowsTheAdsAndATapOpensTheShow() {
        val (activity, search) = openSearch()
        val list = search.binding.rvList

        // the ads of the search page are shown above the results, and each is reported
        waitFor { search.binding.adView.childCount == 1 }
        waitFor { server.hits("commercial/incr/ANDROID/1.0") == 1 }

        // a word of the director's name finds both of her shows
        search.search("ada")
        // Both results come in this order.
        waitFor { list.titles() == listOf("The Quiet Harbor", "Northbound") }
        // The result list's refresh layout is visible while results are shown.
        assertEquals(View.VISIBLE, search.binding.refreshLayout.visibility)

        // by type: no title holds the word
        search.binding.searchLayout.spinnerType.setSelection(1)
        // Searching by type finds nothing for "ada", so the empty view shows.
        waitFor { search.binding.loadingView.binding.emptyLayout.visibility == View.VISIBLE }

        // a tap on a result opens it in the player overlay
        search.binding.searchLayout.spinnerType.setSelection(0)
        waitFor { list.titles() == listOf("The Quiet Harbor", "Northbound") }
        list.getChildAt(0).performClick()
        // Advances the clock one second so that the motion layout finishes its move to the max
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.max, activity.binding.motionLayout.currentState)
    }

    @Test
    fun historyKeepsTheTwelveNewestWordsFirstAndDeletesOne() {
        val (_, search) = openSearch()
        (1..13).forEach { search.search("word$it") }
        // Thirteen searches keep twelve words, newest first, so word1 falls out.
        assertEquals((13 downTo 2).map { "word$it" }, SearchHistory.words)

        // a word searched again moves to the front without a second entry
        search.search("word5")
        // Searching word5 again moves it to the front, and the list stays at twelve entries.
        val expected = listOf("word5") + (13 downTo 2).filter { it != 5 }.map { "word$it" }
        assertEquals(expected, SearchHistory.words)
        // The stored copy is a JSON array in the same order, for example ["word5","word13",...].
        assertEquals("[\"" + expected.joinToString("\",\"") + "\"]",
            SearchHistory.storage.getString("resource-search-history", null))

        // clearing the input brings back the history panel with these words
        search.binding.searchLayout.btnClear.performClick()
        // Clearing empties the input field.
        assertEquals("", search.binding.searchLayout.edtSearch.text.toString())
        val history = search.binding.rvHistory
        waitFor { history.adapter!!.itemCount == 12 && search.binding.historyLayout.isShown }

        // a long press starts edit mode, where a tap deletes the word; the icon ends edit mode
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        history.layout(0, 0, 1080, 2000)
        // A long press on the first row starts edit mode; the tap after it deletes word5, the
        // first word.
        history.getChildAt(0).performLongClick()
        idle()
        history.getChildAt(0).performClick()
        waitFor { history.adapter!!.itemCount == 11 }
        assertEquals(expected.drop(1), SearchHistory.words)
        // The deletion is also written to the stored JSON.
        assertTrue(!SearchHistory.storage.getString("resource-search-history", null)!!.contains("\"word5\""))
        search.binding.ivHistory.performClick()
        // The history icon ends edit mode.
        assertTrue(!search.historyAdapter.editMode)
    }

    @Test
    fun anEmptySearchUsesTheHintAndWithoutOneSearchesNothing() {
        val (_, search) = openSearch()
        // With no suggestion, an empty search starts no query and leaves the history panel
        // showing.
        ConfigRepository.currentSuggestion.value = null
        search.search("")
        assertNull(search.viewModel.query.current())
        assertTrue(search.binding.historyLayout.isShown)

        ConfigRepository.currentSuggestion.value = "Garden"
        idle()
        // The suggestion becomes the input's hint after the looper runs.
        assertEquals("Garden", search.binding.searchLayout.edtSearch.hint.toString())
        search.search("")
        // An empty search copies the hint into the input, searches it and records it as the only
        // history word.
        assertEquals("Garden", search.binding.searchLayout.edtSearch.text.toString())
        waitFor { search.binding.rvList.titles() == listOf("Garden of Clocks") }
        assertEquals(listOf("Garden"), SearchHistory.words)
    }

    @Test
    fun theHomeTabsSearchBoxSearchesItsHintAndCancelBringsBackTheHistory() {
        val activity = start()
        // Fragment index 0 is the Home tab's page; its host's single child is the
        // RecommendFragment.
        val host = (activity.findFragmentAt(activity.supportFragmentManager, 0) as HomeHolderPage).childFragmentManager.fragments.single()
        val home = host.childFragmentManager.fragments.single() as RecommendFragment
        ConfigRepository.currentSuggestion.value = "Garden"
        // The home search box takes the suggestion as its hint.
        waitFor { home.binding.search.hint?.toString() == "Garden" }
        home.binding.search.performClick()
        idle()
        val search = host.childFragmentManager.primaryNavigationFragment as SearchFragment
        // Tapping the box opens the search page, which searches the hint straight away.
        waitFor { search.binding.rvList.titles() == listOf("Garden of Clocks") }

        // cancel empties the search bar and shows the history with the word instead of the results
        search.binding.btnCancel.performClick()
        assertEquals("", search.binding.searchLayout.edtSearch.text.toString())
        // The history then holds only "Garden".
        waitFor { search.binding.historyLayout.isShown && search.binding.rvHistory.adapter!!.itemCount == 1 }
        // The results' refresh layout is hidden while the history shows.
        assertEquals(View.GONE, search.binding.refreshLayout.visibility)
    }
}
