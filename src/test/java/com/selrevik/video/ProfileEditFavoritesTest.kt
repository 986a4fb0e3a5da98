/*
 * Robolectric tests of the favorites and history pages reached from the Me tab, signed in and
 * backed by a stub server. Before each test the app is pointed at the server, initialization is
 * awaited and a logged-in user is stored. Tests seed data through the API and open a page with
 * open, which navigates the tab's own NavController and waits for the page's view to show. Rows
 * are read from the visible children of the page's grid and matched by title, and actions go
 * through click and confirm. Each outcome is checked both in the grid and on the server through
 * favoriteCodes or historyCodes.
 */
package com.selrevik.video

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.RecyclerView
import api.PagingSources
import app.init.GlobalState
import app.prefs.SessionPref
import app.prefs.SettingPref
import app.statistics.StatisticsPage
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.AccountRepository
import server.StubServer
import java.time.Duration

/** Favorites and history, opened from the Me tab's navigation. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditFavoritesTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // This waitFor takes a Boolean condition rather than a value.
        waitFor { GlobalState.initialized }
        // Every test runs signed in; the user is cleared again after the test.
        val login = runBlocking { AccountRepository.login("alice@example.com", "alice123") }
        SessionPref.setUserInfo(login.entity)
    }

    @After
    fun stopServer() {
        SessionPref.setUserInfo(null)
        server.stop()
    }

    /**
     * Up to 600 rounds, each advancing the main looper by 50 ms, checking, then sleeping 10 ms,
     * which gives 30 s of app clock. It throws AssertionError so that a timeout fails like an
     * assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Starts the program and follows [action] as the Me tab's grid does, on the tab's own
     * navigation (a tab whose first page is in the graph, while the Me tab's is not).
     */
    private fun <F : Fragment> open(action: Int): Pair<MainActivity, F> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_profile).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Holder pages are tried at positions 3, 1 and 0, in that order. The first whose
        // navController has a graph is used, since reading graph throws when no graph is set.
        val page = listOf(3, 1, 0).mapNotNull { activity.findFragmentAt(activity.supportFragmentManager, it) as? HomeHolderPage }
            .first { runCatching { it.navController.graph }.isSuccess }
        // ActionOnlyNavDirections carries only the action id, with no arguments.
        page.navController.navigate(ActionOnlyNavDirections(action))
        var screen: F? = null
        // The screen is the last fragment in the nav host's child manager, taken once its view
        // shows; a wrong type casts to null and keeps the wait going.
        waitFor {
            @Suppress("UNCHECKED_CAST")
            screen = page.childFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.lastOrNull() as? F
            screen?.view?.isShown == true
        }
        return activity to screen!!
    }

    /** The rows of the grid that the screen shows, as the page's own layout pass lays them out. */
    private fun Fragment.rows(): List<View> = requireView().findViewById<RecyclerView>(R.id.recycler_view).let { grid ->
        (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.getGlobalVisibleRect(android.graphics.Rect()) }
    }

    /**
     * Rows without a title view are dropped.
     */
    private fun Fragment.titles(): List<String> = rows().mapNotNull { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() }

    /**
     * first throws NoSuchElementException when no visible row has that title.
     */
    private fun Fragment.row(title: String): View = rows().first { it.findViewById<TextView>(R.id.tv_title)?.text == title }

    /**
     * Idles the looper after the click so work the page posted runs before the next step.
     */
    private fun Fragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waits for the newest ConfirmDialog in the page's child fragment manager to show, then
     * presses its positive button.
     */
    private fun Fragment.confirm() {
        var dialog: AlertDialog? = null
        waitFor {
            dialog = childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().lastOrNull()?.dialog as AlertDialog?
            dialog?.isShowing == true
        }
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Reads the favorites straight from the API for the stored user id; a null list becomes empty.
     */
    private fun favoriteCodes() = runBlocking {
        PagingSources.showApi.getFavoriteList("", SessionPref.getUserId()).list.orEmpty().map { it.showIdCode }
    }

    private fun historyCodes() = runBlocking {
        AccountRepository.historyApi.getHistoryList("").list.orEmpty().map { it.showIdCode }
    }

    @Test
    fun favoritesListOpenDeleteSelectedAndClearAll() {
        // Three favorites are seeded on the server before the page opens.
        runBlocking { listOf("s1001", "s1002", "s1003").forEach { PagingSources.showApi.createFavorite(it) } }
        val (activity, favorites) = open<FavoriteFragment>(R.id.action_favorite)
        waitFor { favorites.titles().size == 3 }
        // Only membership is checked, not order in the grid.
        assertTrue(favorites.titles().containsAll(listOf("The Quiet Harbor", "Midnight Courier", "Paper Lanterns")))

        // a tap opens the show in the player, counted under the favorites page
        favorites.row("Midnight Courier").performClick()
        // The tap switches the player's view model to s1002.
        waitFor { activity.playerViewModel.showIdCode.value == "s1002" }
        assertEquals(StatisticsPage.FAVORITE, activity.playerViewModel.fromPage.value?.page)

        // edit mode: delete the selected show only, on the server and in the grid
        favorites.click(R.id.btn_edit)
        favorites.row("Midnight Courier").performClick()
        favorites.click(R.id.btn_delete)
        favorites.confirm()
        waitFor { favorites.titles().size == 2 }
        // sorted removes any dependence on the server's order.
        assertEquals(listOf("s1001", "s1003"), favoriteCodes().sorted())
        // The edit button shows again after the delete.
        assertTrue(favorites.requireView().findViewById<View>(R.id.btn_edit).isShown)

        // clear all empties both
        favorites.click(R.id.clea_text)
        favorites.confirm()
        waitFor { favorites.titles().isEmpty() }
        assertEquals(emptyList<String>(), favoriteCodes())
    }

    @Test
    fun historyDeleteNeedsASelectionAndSelectAllDeletesEverything() {
        runBlocking {
            listOf("s1001", "s1002").forEach { AccountRepository.accountApi.reportPlayProgress(it, "$it-e01", 30) }
        }
        val (_, history) = open<HistoryFragment>(R.id.action_history)
        waitFor { history.titles().size == 2 }

        // Delete with nothing selected must not reach the server.
        history.click(R.id.btn_edit)
        history.click(R.id.btn_delete)
        // The message is taken from the toast's text or, when that is null, from tv_msg in its own
        // view.
        assertEquals("请至少选择一个数据", ShadowToast.getTextOfLatestToast()?.toString()
            ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString())
        assertEquals(2, historyCodes().size)

        // Select all turns its label into unselect_all.
        history.click(R.id.btn_select_all)
        assertEquals(history.getString(R.string.unselect_all), history.requireView().findViewById<TextView>(R.id.btn_select_all).text)
        history.click(R.id.btn_delete)
        history.confirm()
        waitFor { history.titles().isEmpty() }
        assertEquals(emptyList<String>(), historyCodes())
    }
}
