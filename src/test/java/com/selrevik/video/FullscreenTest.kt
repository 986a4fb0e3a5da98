/*
 * Drives the main screen against a local stub server in Robolectric. A Home-tab tap starts Echo
 * Street's episode 01, and the inline player's fullscreen button then hands over to a full-window
 * VideoPlayer; each test presses one of that player's buttons. Setup points the app at the server,
 * waits for global initialisation, clears the shared player manager's listeners, gives the shadow
 * media player fixed durations and reports Wi-Fi. Teardown closes every screen the test built and
 * resets the shared settings and player state. fullscreen and playing poll through waitFor, which
 * advances the main looper's clock, so loading, the pre-roll ad and playback can progress between
 * checks.
 */
package com.selrevik.video

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.init.GlobalState
import app.prefs.SessionPref
import app.prefs.SettingPref
import app.prefs.VideoRecordPref
import app.ui2.AdultModeManager
import auth.login.LoginTask
import com.selrevik.framework.util.ConnectivityMonitor
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import com.selrevik.video.databinding.ItemRecommendSmallVerticalImageBinding
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.home.RecommendListFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.EpisodeChoiceView
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.runBlocking
import listeners.AdMediaItem
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import resource.Resource
import server.StubServer
import java.time.Duration

/** The full-window player's Next, Speed, Ratio and Episodes buttons, from the Home tab's Echo Street. */
@RunWith(RobolectricTestRunner::class)
class FullscreenTest {
    /**
     * A new server for each test; its baseUrl is written into the base-url preference and prefixes
     * every media url the tests expect.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // Waits up to 30 s of looper time (300 rounds of 100 ms) for global initialisation before
        // any screen is built.
        waitFor(30) { GlobalState.initialized.takeIf { it } }
        // GSYVideoManager.instance() is a process-wide singleton, so a listener left by an earlier
        // test's player is cleared before this test's players register.
        GSYVideoManager.instance().setListener(null)
        GSYVideoManager.instance().setLastListener(null)
        // the host's part: the pre-roll ad image lasts 5 s, an episode 10 minutes
        val adImage = DataSource.toDataSource(server.baseUrl() + "img/ad-player.png?w=640&h=360")
        // MediaInfo takes a duration and a preparation delay: the ad image gets 5 000 ms, any
        // other source 600 000 ms, and both prepare with no delay. The ad is matched by its whole
        // url, query included, so another size would get the episode's length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(if (it == adImage) 5_000 else 600_000, 0) }
        // the device is on wifi
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The Wi-Fi capabilities are both stored for the active network and pushed to callbacks
        // already registered, so listeners added before this point also see the change;
        // cm.activeNetwork!! expects a current network.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        // The app's own monitor is told directly as well; the teardown calls it again with false.
        ConnectivityMonitor.updateConnectivity(true, true)
    }

    /**
     * Every main screen built here, so the teardown can run pause, stop and destroy on each one.
     */
    private val activities = mutableListOf<ActivityController<MainActivity>>()

    /** The main screen; closed after the test with its player, so that nothing of it runs on in the next test. */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { activities += it }.get()

    @After
    fun stopServer() {
        activities.forEach { it.pause().stop().destroy() }
        // the closed player saved where Echo Street was left: the next test opens it from the start
        VideoRecordPref.clearRecord("s2001")
        // the user signed in here is this server's: signed out, with the adult mode the sign-in
        // fetched back to "never chosen", for the next test
        SessionPref.setUserInfo(null)
        AdultModeManager.adultMode.value = -1
        // the monitor is one per process: off Wi-Fi again
        ConnectivityMonitor.updateConnectivity(false, true)
        server.stop()
        GSYVideoManager.instance().setListener(null)
        GSYVideoManager.instance().setLastListener(null)
        // The singleton's player is released after its listeners are dropped, so release callbacks
        // reach no closed screen.
        GSYVideoManager.instance().releaseMediaPlayer()
        // The show type is static; the ratio test sets it to 1, so the default is restored for
        // later tests.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
    }

    /**
     * Runs up to seconds × 10 rounds. Each round advances the paused main looper by 100 ms, sleeps
     * 20 ms of real time so network threads can progress, and returns the first non-null value of
     * check. With the default of 20, that is 200 rounds; if none succeeds, error throws
     * IllegalStateException.
     */
    private fun <T> waitFor(seconds: Int = 20, check: () -> T?): T {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            check()?.let { return it }
        }
        error("timed out")
    }

    /**
     * Measures and lays out the list at exactly 1080 × 4000 px, so the adapter binds rows into
     * child views before they are read; only rows that fit in that height exist. apply returns the
     * same list, so calls can chain.
     */
    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** The main screen, Home tab: a tap on Echo Street plays its episode 01; then the fullscreen button. */
    private fun fullscreen(activity: MainActivity): VideoPlayer {
        // Tab 0 is Home. Each .single() throws if the nested fragment managers hold more than one
        // fragment.
        val page = activity.findFragmentAt(activity.supportFragmentManager, 0) as HomeHolderPage
        val home = page.childFragmentManager.fragments.single().childFragmentManager.fragments.single() as RecommendFragment
        // The first recommend page is found by its tag "f0"; the wait covers the time until its
        // view holds the recycler.
        val list = waitFor(30) { (home.childFragmentManager.findFragmentByTag("f0") as? RecommendListFragment)?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // Banners and other row types are skipped; the first small-vertical-image row is the one
        // that must show Echo Street.
        val row = waitFor {
            (0 until list.laidOut().childCount).mapNotNull { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(list.getChildAt(it)) }
                .filterIsInstance<ItemRecommendSmallVerticalImageBinding>().firstOrNull()
        }
        assertEquals("Echo Street", row.image1b.tvTitle.text.toString())
        row.image1b.root.performClick()
        playing(activity, "media/s2001-e01_")
        // fullscreenButton!! expects the inline player to have one once episode 01 plays.
        activity.findViewById<VideoPlayer>(R.id.video_view).fullscreenButton!!.performClick()
        return waitFor { activity.findViewById<VideoPlayer>(R.id.video_view).fullWindowPlayer as? VideoPlayer }
    }

    /** The playing player (the full-window one in fullscreen) plays the episode whose url starts with [url]. */
    private fun playing(activity: MainActivity, url: String) = waitFor(30) {
        val inline = activity.findViewById<VideoPlayer>(R.id.video_view)
        val player = inline.fullWindowPlayer as? VideoPlayer ?: inline
        player.currentItem()?.takeIf {
            it !is AdMediaItem && it.url.startsWith(server.baseUrl() + url) && player.currentState == GSYVideoView.CURRENT_STATE_PLAYING
        }
    }

    /**
     * The item view at adapter position index, once the list is laid out and that position is
     * bound.
     */
    private fun row(list: RecyclerView, index: Int) = waitFor { list.laidOut().findViewHolderForAdapterPosition(index)?.itemView }

    @Test
    fun speedOpensTheSpeedPanelWhoseRowsChangeTheSpeedAndAVipSpeedIsRefusedWhileUnpaid() {
        val result = MutableLiveData<Resource<LoginResponse>>()
        // Signs in a server user before the screen opens; the LiveData only receives the task's
        // result and is not read. The teardown signs out again.
        runBlocking { LoginTask(result, "alice@example.com", "alice123").run() }
        val activity = start()
        val full = fullscreen(activity)
        val panel = full.findViewById<View>(R.id.ll_speed_choice)
        assertEquals(View.GONE, panel.visibility)

        full.findViewById<View>(R.id.tv_speed).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        val speeds = full.findViewById<RecyclerView>(R.id.speed_choice)
        // Row 3 is a speed that needs VIP, so the speed stays at 1.0 and a prompt appears instead.
        row(speeds, 3).performClick()
        val prompt = waitFor {
            // The prompt is the AlertDialog of a DialogFragment that is showing and whose message
            // equals speed_require_vip.
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog as? AlertDialog }
                .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == activity.getString(R.string.speed_require_vip) }
        }
        // The negative button declines, and the next line checks that the speed was not changed.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(1.0f, full.speed)

        // Row 2 is a speed open to everyone: it sets 1.25 and closes the panel.
        row(speeds, 2).performClick()
        assertEquals(1.25f, full.speed)
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun ratioOpensTheRatioPanelWhoseRowsChangeTheRatio() {
        val activity = start()
        val full = fullscreen(activity)
        full.findViewById<View>(R.id.tv_ratio).performClick()
        val panel = full.findViewById<View>(R.id.ll_ratio_choice)
        assertEquals(View.VISIBLE, panel.visibility)

        // Row 1 of the ratio list sets show type 1 globally and relabels the button "16:9".
        row(full.findViewById(R.id.ratio_choice), 1).performClick()
        assertEquals(1, GSYVideoType.getShowType())
        assertEquals(View.GONE, panel.visibility)
        assertEquals("16:9", full.findViewById<TextView>(R.id.tv_ratio).text.toString())
    }

    @Test
    fun episodesListsTheEpisodesUnderTheirHeaderAndATapPlaysOne() {
        val activity = start()
        val full = fullscreen(activity)
        val picker = full.findViewById<EpisodeChoiceView>(R.id.fl_choose_episode)
        assertEquals(View.GONE, picker.visibility)

        waitFor { full.findViewById<View>(R.id.tv_choose_ep).takeIf { it.visibility == View.VISIBLE } }.performClick()
        assertEquals(View.VISIBLE, picker.visibility)
        // The picker must hold exactly one RecyclerView among its direct children.
        val list = (0 until picker.childCount).map { picker.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        // Collects every TextView's text depth-first, so the header comes before the episode
        // numbers.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // the header of the one page, then its episodes
        waitFor { texts(list.laidOut()).takeIf { it.size == 9 } }
        assertEquals(listOf("1  -  8", "01", "02", "03", "04", "05", "06", "07", "08"), texts(picker))

        // Position 0 is the "1  -  8" header, so positions 1 to 8 are episodes 01 to 08, and
        // position 3 is episode 03.
        row(list, 3).performClick()
        playing(activity, "media/s2001-e03_")
    }

    @Test
    fun nextPlaysTheNextEpisode() {
        val activity = start()
        val full = fullscreen(activity)
        // The Next button is only clicked once it has become visible.
        waitFor { full.findViewById<View>(R.id.next).takeIf { it.visibility == View.VISIBLE } }.performClick()
        playing(activity, "media/s2001-e02_")
    }
}
