package com.selrevik.video

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.init.GlobalState
import app.prefs.SettingPref
import app.statistics.StatisticsPage
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.ol.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import listeners.AdMediaItem
import player.PlaybackRequest
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        val deadline = System.currentTimeMillis() + 30_000
        while (!GlobalState.initialized && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // the host's part: the device reads the length of the media it opens
        // (the pre-roll ad image shows for 5 s, an episode lasts 10 minutes)
        val adImage = DataSource.toDataSource(server.baseUrl() + "img/ad-player.png?w=640&h=360")
        ShadowMediaPlayer.setMediaInfoProvider {
            ShadowMediaPlayer.MediaInfo(if (it == adImage) 5_000 else 600_000, 0)
        }
    }

    @After
    fun stopServer() = server.stop()

    /** Lets the app's clock run in small steps until check gives a value. */
    private fun <T> waitFor(seconds: Int = 20, check: () -> T?): T {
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
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    private fun openShow(code: String): MainActivity {
        network(wifi = true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openVideo(code, null, Page(StatisticsPage.HOME_RECOMMEND))
        return activity
    }

    /** The player plays the episode (not the pre-roll ad) and returns that item. */
    private fun playingEpisode(activity: MainActivity): PlaybackRequest {
        val player = activity.findViewById<VideoPlayer>(R.id.video_view)
        return waitFor(30) {
            player.currentItem()?.takeIf {
                it !is AdMediaItem && player.currentState == GSYVideoView.CURRENT_STATE_PLAYING
            }
        }
    }

    @Test
    fun openingAShowPlaysItsFirstEpisodeWithItsDetailPage() {
        val activity = openShow("s2001")
        val episode = playingEpisode(activity)
        assertTrue(episode.url, episode.url.startsWith(server.baseUrl() + "media/s2001-e01_"))
        // the detail page under the player: the show's intro and its episode strip
        val intro = waitFor {
            activity.findViewById<TextView>(R.id.expandable_text)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        assertTrue(intro, intro.startsWith("Detectives on a quiet London street"))
        val list = activity.findViewById<RecyclerView>(R.id.rv_play_list)
        waitFor { list.adapter?.itemCount?.takeIf { it == 8 } }
    }
}
