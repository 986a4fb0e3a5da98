/*
 * Robolectric tests of the video player on a show's detail screen, run against a stub server whose
 * order state the tests set and whose hit counters they read. Each test opens a show with
 * openShow, which first reports wifi or mobile data through network. The test then waits with
 * playing until the player, or its full-window copy in fullscreen, plays an episode rather than
 * the pre-roll ad. Taps go through row, dialog and the bottom-sheet lookups, and results are read
 * from activity.playerViewModel and server.hits. The before hook's media-info provider gives
 * ShadowMediaPlayer a length for every source, and the listener resets before and after each test
 * keep one test's player from being found by the next.
 */
package com.selrevik.video

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.init.GlobalState
import app.prefs.SettingPref
import com.selrevik.framework.util.ConnectivityMonitor
import app.repository.ShowRepository
import app.statistics.StatisticsPage
import auth.login.LoginTask
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.ol.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.EpSelectDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.selrevik.video.wigets.AdView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.runBlocking
import listeners.AdMediaItem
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import player.PlaybackRequest
import resource.Resource
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * Started per test; tests call setOrderCode, setTradeCodeValid and hits on it to shape and
     * observe the order flow.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // Steps the looper in 16 ms slices until initialization is done or 30 s of wall time have
        // passed.
        val deadline = System.currentTimeMillis() + 30_000
        while (!GlobalState.initialized && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        // the player manager is one per process: drop the players of earlier tests' activities,
        // which no test destroyed
        GSYVideoManager.instance().setListener(null)
        GSYVideoManager.instance().setLastListener(null)
        // the host's part: the device reads the length of the media it opens
        // (the pre-roll ad image shows for 5 s, an episode lasts 10 minutes)
        val adImage = DataSource.toDataSource(server.baseUrl() + "img/ad-player.png?w=640&h=360")
        // The provider is keyed on the DataSource. The ad image's exact URL, query included, gets
        // 5 000 ms and any other media gets 600 000 ms, both with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider {
            ShadowMediaPlayer.MediaInfo(if (it == adImage) 5_000 else 600_000, 0)
        }
    }

    @After
    fun stopServer() {
        // The server stops first; the resets below then clear the listeners and release the shared
        // media player.
        server.stop()
        // the next test's player must not find this test's player as the one playing
        GSYVideoManager.instance().setListener(null)
        GSYVideoManager.instance().setLastListener(null)
        GSYVideoManager.instance().releaseMediaPlayer()
    }

    /** Lets the app's clock run in small steps until check gives a value. */
    private fun <T> waitFor(seconds: Int = 20, check: () -> T?): T {
        // Runs seconds * 10 rounds of 100 ms of app clock, so waitFor(30) allows 30 s; each round
        // also sleeps 20 ms so network threads can post back.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            check()?.let { return it }
        }
        error("timed out")
    }

    /** The host's part: the device reports the network it is on. */
    private fun network(wifi: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // One transport only, wifi or cellular, never both.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        // The active network's capabilities are set on the shadow, and then every registered
        // callback is called by hand with the same capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        // the monitor registers once per process, which outlives the application of one test
        ConnectivityMonitor.updateConnectivity(wifi, true)
    }

    /**
     * Runs the login task on the test thread and fails the test unless the LiveData ends with a
     * Success.
     */
    private fun login(email: String, password: String) {
        val result = MutableLiveData<Resource<LoginResponse>>()
        runBlocking { LoginTask(result, email, password).run() }
        assertTrue(result.value is Resource.Success<*>)
    }

    /**
     * Asks the server directly whether code is a favorite; 1 means yes.
     */
    private fun favorite(code: String) = runBlocking { ShowRepository.showApi.checkFavorite(code).favorite == 1 }

    /**
     * The network is reported before the activity is built and the show is opened.
     */
    private fun openShow(code: String, wifi: Boolean = true): MainActivity {
        network(wifi)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openVideo(code, null, Page(StatisticsPage.HOME_RECOMMEND))
        return activity
    }

    private fun player(activity: MainActivity) = activity.findViewById<VideoPlayer>(R.id.video_view)

    /** The player plays an episode (not the pre-roll ad) whose url starts with [url]. */
    private fun playing(activity: MainActivity, url: String): PlaybackRequest {
        // Polls for up to 30 s. A match needs an item that is not an ad, a URL starting with the
        // server's base URL plus url, and the PLAYING state. For example, media/s2001-e01_ matches
        // any resolution of episode 1, while media/s1001-e01_720 pins the 720 stream.
        return waitFor(30) {
            // in fullscreen the full-window copy of the player plays
            val player = player(activity).fullWindowPlayer as? VideoPlayer ?: player(activity)
            player.currentItem()?.takeIf {
                it !is AdMediaItem && it.url.startsWith(server.baseUrl() + url) &&
                    player.currentState == GSYVideoView.CURRENT_STATE_PLAYING
            }
        }
    }

    /**
     * Measures and lays out the list by hand at 2000 x 2000 px so the holder for index exists even
     * if no screen pass has placed it. measure(0, 0) passes UNSPECIFIED specs.
     */
    private fun row(list: RecyclerView, index: Int) = waitFor {
        list.measure(0, 0)
        list.layout(0, 0, 2000, 2000)
        list.findViewHolderForAdapterPosition(index)?.itemView
    }

    /** The shown dialog whose message is [message]. */
    private fun dialog(activity: MainActivity, message: Int): AlertDialog = waitFor {
        // Searches only dialogs hosted by DialogFragments in the activity's own fragment manager;
        // the message must equal the resolved string exactly and the dialog must be showing.
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog as? AlertDialog }
            .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == activity.getString(message) }
    }

    @Test
    fun openingAShowPlaysItsFirstEpisodeWithItsDetailPageAndATapPlaysAnother() {
        val activity = openShow("s2001")
        // The first episode plays without any tap.
        playing(activity, "media/s2001-e01_")
        // the detail page under the player: the show's intro and its episode strip
        val intro = waitFor {
            activity.findViewById<TextView>(R.id.expandable_text)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        assertTrue(intro, intro.startsWith("Detectives on a quiet London street"))
        val list = activity.findViewById<RecyclerView>(R.id.rv_play_list)
        // s2001 is expected to list 8 episodes; polling waits until the adapter holds all of them.
        waitFor { list.adapter?.itemCount?.takeIf { it == 8 } }
        // The playing episode's row is the selected one.
        assertTrue(row(list, 0).isSelected)

        row(list, 2).performClick()
        playing(activity, "media/s2001-e03_")
        // The selection moves to the tapped row only after the new episode plays, hence the wait.
        waitFor { row(list, 2).takeIf { it.isSelected } }
        assertFalse(row(list, 0).isSelected)
    }

    @Test
    fun fullscreenAndSpeedWithTheVipSpeedsRefusedWhileUnpaid() {
        login("alice@example.com", "alice123")
        val activity = openShow("s1001")
        playing(activity, "media/s1001-e01_")
        player(activity).fullscreenButton!!.performClick()
        // The full-window player appears after the click, and the lookups below search inside it.
        val full = waitFor { player(activity).fullWindowPlayer }
        // the danmaku hint over the full-window player opens the detail page's danmu input
        full.findViewById<View>(R.id.danmu_input_tips)!!.performClick()
        val detail = activity.supportFragmentManager.findFragmentById(R.id.movie_detail_fragment_container) as PlayerDetailFragment
        // Checked right after the click, with no wait.
        assertTrue(detail.danmuPopup.isShowing)
        detail.danmuPopup.dismiss()
        val speeds = full.findViewById<RecyclerView>(R.id.speed_choice)
        // Five speed rows; row 2 is read as 1.25x below and row 3 as the VIP-only 1.5x.
        waitFor { speeds.adapter?.itemCount?.takeIf { it == 5 } }

        // 1.5x is for VIP members: refused with the VIP prompt, the speed stays
        row(speeds, 3).performClick()
        val prompt = dialog(activity, R.string.speed_require_vip)
        assertTrue(prompt.isShowing)
        // Cancelling the prompt must leave the speed at 1.0.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(1.0f, full.speed)

        row(speeds, 2).performClick()
        assertEquals(1.25f, full.speed)
        // The view model holds the same speed as the player.
        assertEquals(1.25f, activity.playerViewModel.speedInternal)
    }

    @Test
    fun aLockedResolutionStaysLockedWhileUnpaid() {
        login("alice@example.com", "alice123")
        val activity = openShow("s1001")
        // With no choice made, the stream starts at 720.
        playing(activity, "media/s1001-e01_720")
        player(activity).fullscreenButton!!.performClick()
        val full = waitFor { player(activity).fullWindowPlayer }
        val resolutions = full.findViewById<RecyclerView>(R.id.resolution_choice)
        // high to low: 1080 (VIP, locked), 720, 480
        waitFor { resolutions.adapter?.itemCount?.takeIf { it == 3 } }
        // Row 0 is the locked 1080 choice; tapping it raises the VIP prompt.
        row(resolutions, 0).performClick()
        val prompt = dialog(activity, R.string.resolution_require_vip)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the purchase answers unpaid: the 720 stream keeps playing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("720", activity.playerViewModel.playInfo.value!!.resolution)
        assertTrue(player(activity).currentItem()!!.url.contains("s1001-e01_720"))

        // Row 2, 480, is not locked, so the player switches to it directly.
        row(resolutions, 2).performClick()
        playing(activity, "media/s1001-e01_480")
    }

    @Test
    fun theUnlockLabelOffersVipAndTheUnpaidPurchaseKeepsTheResolutionsLocked() {
        login("alice@example.com", "alice123")
        val activity = openShow("s1001")
        playing(activity, "media/s1001-e01_720")
        player(activity).fullscreenButton!!.performClick()
        // Waits until the unlock label is activated, which it stays while a resolution is still
        // locked.
        val label = waitFor { player(activity).resolutionUnlock?.takeIf { it.isActivated } }
        label.performClick()
        dialog(activity, R.string.resolution_require_vip).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the VIP order is opened; the store answers unpaid, so the locked resolution stays locked
        waitFor { server.hits("vip/buy/ANDROID/1.0").takeIf { it == 1 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one play stays in unauthorizedPlays after the unpaid answer.
        assertEquals(1, activity.playerViewModel.playEntity.value!!.unauthorizedPlays!!.size)
        assertTrue(label.isActivated)
    }

    @Test
    fun theStarAddsTheShowToTheFavoritesOnTheServerAndTakesItOff() {
        login("alice@example.com", "alice123")
        val activity = openShow("s1002")
        playing(activity, "media/s1002-e01_")
        // !! fails the test if the star button is missing.
        val star = player(activity).starButton!!
        assertFalse(star.isSelected)
        star.performClick()
        // takeIf turns the server check into the non-null value waitFor needs. The server is asked
        // each round, first until the favorite exists and then until it is gone.
        waitFor { star.takeIf { favorite("s1002") } }
        star.performClick()
        waitFor { star.takeIf { !favorite("s1002") } }
    }

    @Test
    fun aForcedShareShowPlaysOnlyAfterItIsShared() {
        val activity = openShow("s1005")
        // The share prompt appears instead of playback.
        val prompt = dialog(activity, R.string.share_force_tip)
        // Three seconds of app clock pass to show that playback doesn't start on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(player(activity).currentState == GSYVideoView.CURRENT_STATE_PLAYING)

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Sharing opens a chooser for a result. The test answers it by hand with an ACTION_SEND
        // intent naming an example chat component.
        val pick = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.action)
        val target = Intent(Intent.ACTION_SEND).setComponent(ComponentName("com.example.chat", "com.example.chat.Share"))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, target)
        playing(activity, "media/s1005-e01_")
        // After the share, the show's code is among seenEpisodeIds.
        assertTrue(activity.playerViewModel.seenEpisodeIds.contains("s1005"))
    }

    @Test
    fun onMobileDataThePlayerAsksFirstAndPlaysOnConfirm() {
        // Opened over cellular data, so the player waits for consent.
        val activity = openShow("s1003", wifi = false)
        val prompt = dialog(activity, R.string.tips_not_wifi)
        // The positive button carries the app's own confirm label.
        assertEquals(activity.getString(R.string.tips_not_wifi_confirm), prompt.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertFalse(player(activity).currentState == GSYVideoView.CURRENT_STATE_PLAYING)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        playing(activity, "media/s1003-e01_")
    }

    @Test
    fun aShowOpenedAgainResumesItsEpisodeWhereItWasLeft() {
        val activity = openShow("s2002")
        playing(activity, "media/s2002-e01_")
        // Seeks to 90 000 ms of the 600 000 ms episode and gives the player a second of app clock
        // before switching shows.
        player(activity).seekTo(90_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.openVideo("s2003", null, Page(StatisticsPage.HOME_RECOMMEND))
        playing(activity, "media/s2003-e01_")
        activity.openVideo("s2002", null, Page(StatisticsPage.HOME_RECOMMEND))
        playing(activity, "media/s2002-e01_")
        // Reopening s2002 must resume at or after the 90 s mark, not at zero.
        assertTrue(player(activity).currentPositionWhenPlaying >= 90_000)
    }

    /**
     * The latest toast's own view holds the message in tv_msg; null when there is no toast or no
     * such view.
     */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString()

    /** Fullscreen, then a tap on the locked 1080 choice and on the VIP prompt's buy button. */
    private fun askForTheLockedResolution(activity: MainActivity): RecyclerView {
        // Enters fullscreen only when not already there, so the helper can run twice in one test.
        if (player(activity).fullWindowPlayer == null) player(activity).fullscreenButton!!.performClick()
        val resolutions = waitFor { player(activity).fullWindowPlayer }.findViewById<RecyclerView>(R.id.resolution_choice)
        waitFor { resolutions.adapter?.itemCount?.takeIf { it == 3 } }
        row(resolutions, 0).performClick()
        dialog(activity, R.string.resolution_require_vip).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return resolutions
    }

    @Test
    fun aVipOrderIsCheckedUntilItsCodeExpiresAndOncePaidUnlocksTheResolution() {
        // The server will hand out ORDER-7 as the order's code.
        server.setOrderCode("ORDER-7")
        login("alice@example.com", "alice123")
        val activity = openShow("s1001")
        playing(activity, "media/s1001-e01_720")
        // Clears earlier toasts so only the expiry toast can match.
        ShadowToast.reset()
        askForTheLockedResolution(activity)
        // the order's code stays unpaid: it is checked every 5 s until the check expires
        val expired = activity.getString(R.string.error_to_trade_code_check)
        // waitFor(80) runs 800 rounds of 100 ms, about 80 s of app clock, which leaves room for
        // the 5 s checks to run until expiry.
        waitFor(80) { toastText()?.takeIf { it == expired } }
        // At least two checks must have reached the server.
        assertTrue(server.hits("trade/code/check/ANDROID/1.0") >= 2)
        // The role stays null while the order is unpaid.
        assertNull(activity.playerViewModel.playEntity.value!!.role)

        // paid: the check gives the role and the play info comes again with 1080 open
        server.setTradeCodeValid("ORDER-7")
        // The same taps start the check again, now against a paid code.
        askForTheLockedResolution(activity)
        val entity = waitFor { activity.playerViewModel.playEntity.value?.takeIf { it.role != null } }
        assertTrue(entity.unauthorizedPlays.isNullOrEmpty())
        // All three resolutions are now playable.
        assertEquals(3, entity.plays!!.size)
    }

    @Test
    fun theEpisodePickerListsTheEpisodesInTabsOf50AndATapPlaysOne() {
        val activity = openShow("s2001")
        playing(activity, "media/s2001-e01_")
        // The title view opens the episode picker sheet.
        activity.findViewById<TextView>(R.id.tv_choose_title).performClick()
        val sheet = waitFor { ShadowDialog.getLatestDialog() as? EpSelectDialog }
        assertTrue(sheet.isShowing)
        val tabs = sheet.binding.magicIndicator.navigator as CommonNavigator
        // 8 episodes fit in a single tab of 50, labelled 1 - 8.
        assertEquals(1, tabs.adapter.count)
        assertEquals("1 - 8", (tabs.getPagerTitleView(0) as TextView).text.toString())
        // findRecycler skips the pager's own RecyclerView to reach the list inside the page.
        val page = waitFor {
            sheet.binding.viewPager.let { pager -> findRecycler(pager) }?.takeIf { it.adapter?.itemCount == 8 }
        }
        // the sort toggle reverses the page
        sheet.binding.sortText.performClick()
        assertEquals(activity.getString(R.string.sort_reverse), sheet.binding.sortText.text.toString())
        // Reversed, row 0 is episode 08.
        waitFor { row(page, 0).takeIf { it.findViewById<TextView>(R.id.tv_name).text == "08" } }
        // Rows in reverse order run 8, 7, 6, 5, 4, so row 4 is episode 04.
        row(page, 4).performClick()
        playing(activity, "media/s2001-e04_")
        // The sheet closes after the pick.
        waitFor { sheet.takeIf { !it.isShowing } }
    }

    @Test
    fun theDetailPagePickersKeepTheChosenSourceAndResolution() {
        val activity = openShow("s2001")
        playing(activity, "media/s2001-e01_")
        // Opens the sheet behind selector, taps row and checks that the sheet closed at once.
        fun choose(selector: Int, row: Int) {
            activity.findViewById<android.view.View>(selector).performClick()
            val sheet = waitFor { (ShadowDialog.getLatestDialog() as? BottomSelectDialog<*>)?.takeIf { it.isShowing } }
            row(sheet.binding.recyclerView, row).performClick()
            assertFalse(sheet.isShowing)
        }
        // the sort toggle shows the sources the other way round; a choice keeps its own position
        activity.findViewById<android.view.View>(R.id.source_selector).performClick()
        val sources = waitFor { (ShadowDialog.getLatestDialog() as? BottomSelectDialog<*>)?.takeIf { it.isShowing } }
        sources.binding.tvSort.performClick()
        assertEquals(activity.getString(R.string.sort_reverse), sources.binding.tvSort.text.toString())
        waitFor { row(sources.binding.recyclerView, 1).takeIf { it.findViewById<TextView>(R.id.tv_text).text == "Line 1" } }
        row(sources.binding.recyclerView, 0).performClick()
        assertEquals(1, activity.playerViewModel.sourceIndex.value)
        waitFor { activity.findViewById<TextView>(R.id.tv_source).text.toString().takeIf { it == "Source: Line 2" } }
        // Picks an index other than the current one: 2 unless the current index is already 2, then
        // 0.
        val resolution = if (activity.playerViewModel.resolutionIndex.value == 2) 0 else 2
        choose(R.id.resolution_selector, resolution)
        assertEquals(resolution, activity.playerViewModel.resolutionIndex.value)
        // Index maps to label as 0 to 480, 1 to 720 and 2 to 1080.
        assertEquals("Resolution: " + listOf("480", "720", "1080")[resolution],
            activity.findViewById<TextView>(R.id.tv_resolution).text.toString())
    }

    @Test
    fun theShowsBannerAdsShowUnderThePlayerAndEachIsReported() {
        // Takes the server's count before the show opens, so the check below sees a new report.
        val reported = server.hits("commercial/incr/ANDROID/1.0")
        val activity = openShow("s2001")
        // Waits for the ad view to show with exactly one child.
        val ads = waitFor { activity.findViewById<AdView>(R.id.ad_view)?.takeIf { it.isShown && it.childCount == 1 } }
        // The banner is drawn in a Fresco SimpleDraweeView.
        assertTrue(ads.getChildAt(0) is com.facebook.drawee.view.SimpleDraweeView)
        waitFor { (server.hits("commercial/incr/ANDROID/1.0") > reported).takeIf { it } }

        // paused, the player shows the pause ad; its small cross hides it
        playing(activity, "media/s2001-e01_")
        // Pauses by calling the player directly rather than by a tap.
        player(activity).onVideoPause()
        val close = waitFor { player(activity).findViewById<View>(R.id.iv_small_close)?.takeIf { it.isShown } }
        close.performClick()
        // The cross's parent, the pause ad's container, is hidden.
        assertFalse((close.parent as View).isShown)
    }

    @Test
    fun theDownloadSheetsResolutionArrowReloadsItsEpisodesInTheChosenResolution() {
        val activity = openShow("s2001")
        playing(activity, "media/s2001-e01_")
        // Waits until the download button shows, then taps it.
        waitFor { activity.findViewById<android.view.View>(R.id.btn_download)?.takeIf { it.isShown } }.performClick()
        val sheet = waitFor { (ShadowDialog.getLatestDialog() as? EpDownloadDialog)?.takeIf { it.isShowing } }
        sheet.binding.ivArrow.performClick()
        val picker = waitFor { (ShadowDialog.getLatestDialog() as? BottomSelectDialog<*>)?.takeIf { it.isShowing } }
        // Same rule as the detail pickers: move off the current index.
        val chosen = if (sheet.selectedIndex == 2) 0 else 2
        val resolution = listOf("480", "720", "1080")[chosen]
        row(picker.binding.recyclerView, chosen).performClick()
        waitFor { sheet.binding.tvResolution.text.toString().takeIf { it == resolution } }
        // The first episode takes the new resolution.
        assertEquals(resolution, sheet.episodes[0].resolution)
        // The sheet stays open after the change.
        assertTrue(sheet.isShowing)
    }

    /**
     * Depth-first search for a RecyclerView. One whose parent is a ViewPager2 is the pager's own
     * list, so the search looks inside it instead of returning it.
     */
    private fun findRecycler(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> if (view.parent is androidx.viewpager2.widget.ViewPager2) {
            (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
        } else view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
        else -> null
    }
}
