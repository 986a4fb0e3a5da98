/*
 * Runs the casting flows under Robolectric against a StubServer for media and a StubRenderer that
 * answers UPnP search and control. start() routes search to the renderer and binds the app to a
 * real UpnpService instance. stop() releases the shared player and resets every CastManager field,
 * so no cast carries over. Tests either drive the search dialog through castFromDialog or start
 * from the player's TV icon. They then check the renderer's own transport state, URI, position and
 * volume alongside the app's view model and screens.
 */
package com.selrevik.video

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.cast.CastManager
import app.init.GlobalState
import app.prefs.SettingPref
import com.evlania.candy.upnp.UpnpService
import com.evlania.candy.upnp.UpnpService.PlayerStateHolder.PlayerState
import com.selrevik.framework.util.ConnectivityMonitor
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.databinding.ItemRecommendSmallVerticalImageBinding
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.home.RecommendListFragment
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.activity.detail.UpnpSearchDialog
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.ol.R
import com.selrevik.video.viewmodel.UpnpViewModel
import network.ApiClient
import org.cybergarage.upnp.ControlPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import renderer.StubRenderer
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CastTest {
    private lateinit var server: StubServer
    private lateinit var renderer: StubRenderer
    private lateinit var service: ServiceController<UpnpService>

    @Before
    fun start() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        renderer = StubRenderer.start("Living Room TV")
        // Points ControlPoint's search address at the stub renderer before any discovery can
        // start.
        System.setProperty(ControlPoint.SEARCH_ADDRESS, renderer.ssdpAddress())
        // Waits up to 30 s for startup. Unlike waitFor, running out of time here does not fail the
        // test.
        val deadline = System.currentTimeMillis() + 30_000
        while (!GlobalState.initialized && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        // the host binds UpnpService as the manifest declares it
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, UpnpService::class.java)
        val declared = app.packageManager.resolveService(intent, 0)!!.serviceInfo
        service = Robolectric.buildService(UpnpService::class.java, intent).create()
        // Any bindService on the declared component gets the binder of the service built here, so
        // the app talks to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(declared.packageName, declared.name), service.get().onBind(intent)
        )
    }

    @After
    fun stop() {
        // GSYVideoManager lives for the whole process, so its listener and player are released
        // after each test.
        GSYVideoManager.instance().setListener(null)
        GSYVideoManager.instance().releaseMediaPlayer()
        service.destroy()
        renderer.stop()
        server.stop()
        System.clearProperty(ControlPoint.SEARCH_ADDRESS)
        // CastManager state is shared across tests, so these fields are put back to their starting
        // values.
        CastManager.upnpService = null
        CastManager.subscriptionId = null
        CastManager.devices.clear()
        CastManager.listeners.clear()
        CastManager.playbackState = PlayerState.NONE
        CastManager.episode = null
    }

    /** Lets the app's clock run in small steps until check gives a value. */
    private fun <T> waitFor(seconds: Int = 20, check: () -> T?): T {
        // Runs seconds times 10 rounds of 100 ms app time each. With the default 20, that is 200
        // rounds: 20 s on the app's clock and at least 4 s of real sleep.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            // The non-local return ends waitFor with the first non-null value.
            check()?.let { return it }
        }
        error("timed out")
    }

    /** Casts episode 1 of s1001 from 2 s through the search dialog, as the player's TV icon does. */
    private fun castFromDialog(activity: MainActivity): UpnpViewModel {
        val vm = ViewModelProvider(activity)[UpnpViewModel::class.java]
        // Remembering the renderer as the last device makes its row show the tv_last_selected
        // marker checked below.
        SettingPref.prefs.putString("last_upnp_device", renderer.udn())
        vm.series = Series(showIdCode = "s1001", showTitle = "Show", isEpisodes = 1)
        vm.episode = Episode(playIdCode = "s1001-e01", showIdCode = "s1001", displayName = "Ep 1")
        // 2000 ms is the position the cast is expected to start from.
        vm.playPosition = 2000

        val dialog = UpnpSearchDialog(activity, vm)
        dialog.show()
        val row = waitFor {
            // The dialog's list gets its rows only once it is laid out. Each poll lays it out at
            // 1000 by 1000 and takes the first child.
            dialog.binding.recyclerView.measure(0, 0)
            dialog.binding.recyclerView.layout(0, 0, 1000, 1000)
            dialog.binding.recyclerView.getChildAt(0)
        }
        assertEquals("Living Room TV", row.findViewById<TextView>(R.id.tv_device_name).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.tv_last_selected).isShown)

        row.performClick()
        // takeIf turns anything but PLAYING into null, so waitFor keeps polling.
        waitFor { vm.stateLiveData.value?.takeIf { it == PlayerState.PLAYING } }
        return vm
    }

    @Test
    fun castDialogsHelpLinkOpensTheHelpPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = UpnpSearchDialog(activity, ViewModelProvider(activity)[UpnpViewModel::class.java])
        dialog.show()
        // The help link opens through an ACTION_VIEW intent, which Robolectric records instead of
        // starting.
        dialog.binding.tvHelp.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.videoapp.example/help/tv/index.html", opened.dataString)
    }

    @Test
    fun searchDialogListsTheRendererAndATapCastsTheEpisodeFromItsPosition() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = castFromDialog(activity)
        assertEquals("PLAYING", renderer.transportState())
        assertEquals(server.baseUrl() + "media/s1001-e01_720.wav", renderer.currentUri())
        // Casting stores the chosen renderer's udn as last_upnp_device.
        assertEquals(renderer.udn(), SettingPref.prefs.getString("last_upnp_device", null))
        // The reported position reaching 2000 shows that the cast began from playPosition rather
        // than from 0.
        waitFor { vm.positionLiveData.value?.takeIf { it >= 2000 } }
    }

    @Test
    fun panelAndControlBarPauseResumeSeekSetVolumeAndStopTheCast() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = castFromDialog(activity)
        val panel = UpnpPanelDialog(activity, vm)
        panel.show()
        val pauseResume = panel.findViewById<View>(R.id.iv_pause_resume)!!

        pauseResume.performClick()
        // Both the renderer's state and the view model must show the pause before the next steps.
        waitFor { renderer.transportState().takeIf { it == "PAUSED_PLAYBACK" } }
        waitFor { vm.stateLiveData.value?.takeIf { it == PlayerState.PAUSED } }
        vm.pause() // pause is sent only while playing, seek only while playing
        vm.seekBy(60)
        // Two seconds of app time would let a sent pause or seek reach the renderer. Its state
        // must still be PAUSED_PLAYBACK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("PAUSED_PLAYBACK", renderer.transportState())
        pauseResume.performClick()
        waitFor { vm.stateLiveData.value?.takeIf { it == PlayerState.PLAYING } }
        assertEquals("PLAYING", renderer.transportState())

        // The forward button must move the renderer at least 30 s past where it was. Using >= also
        // allows for playback time in between.
        val before = renderer.positionMs()
        panel.findViewById<View>(R.id.iv_forward)!!.performClick()
        waitFor { renderer.positionMs().takeIf { it >= before + 30_000 } }

        val volume = renderer.volume()
        panel.findViewById<View>(R.id.iv_volume_up)!!.performClick()
        // Only a rise in volume is checked, not the size of the step.
        waitFor { renderer.volume().takeIf { it > volume } }

        // the main screen's control bar shows the cast and its close button ends it
        val bar = activity.findViewById<View>(R.id.upnp_control_layout)
        waitFor { bar.takeIf { it.isShown } }
        bar.findViewById<View>(R.id.iv_close).performClick()
        waitFor { renderer.transportState().takeIf { it == "STOPPED" } }
        // Closing the bar also clears the cast episode.
        assertEquals(null, CastManager.episode)
    }

    @Test
    fun closingTheBarOfACastStartedFromThePlayersTvIconStopsTheRendererAndPlaysOnLocally() {
        // the player manager is one per process: no earlier test's player is the one playing
        GSYVideoManager.instance().setListener(null)
        // the host's part: the pre-roll ad image shows for 5 s, an episode lasts 10 minutes
        val adImage = DataSource.toDataSource(server.baseUrl() + "img/ad-player.png?w=640&h=360")
        // The provider matches on the exact DataSource, query included. Any other URL, the
        // episode's among them, falls to the 600_000 ms branch.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(if (it == adImage) 5_000 else 600_000, 0) }
        // the host's part: the device is on wifi
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // The shadow connectivity manager reports wifi transport for the active network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        ConnectivityMonitor.updateConnectivity(true, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the Home tab's first show opens in the player
        val page = activity.findFragmentAt(activity.supportFragmentManager, 0) as HomeHolderPage
        val home = page.childFragmentManager.fragments.single().childFragmentManager.fragments.single() as RecommendFragment
        val show = waitFor {
            // ViewPager2's FragmentStateAdapter tags its page fragments f plus the item id, so f0
            // is the first list. The result is null until that fragment and its view exist.
            val list = (home.childFragmentManager.findFragmentByTag("f0") as? RecommendListFragment)?.view
                ?.findViewById<RecyclerView>(R.id.recycler_view) ?: return@waitFor null
            list.measure(0, 0)
            // A 4000 px high layout creates enough rows for an item of the small vertical image
            // kind to be found.
            list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).mapNotNull { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(list.getChildAt(it)) }
                .filterIsInstance<ItemRecommendSmallVerticalImageBinding>().firstOrNull()
        }
        show.image1b.root.performClick()
        val player = activity.findViewById<VideoPlayer>(R.id.video_view)
        // Holds only when the local player's item is an s2001-e01 media URL from the stub server
        // and the player is in its playing state.
        fun playsEpisode() = player.currentItem()?.takeIf {
            it.url.startsWith(server.baseUrl() + "media/s2001-e01_") && player.currentState == GSYVideoView.CURRENT_STATE_PLAYING
        }
        // Allows 30 s, since the 5 s ad image plays before the episode.
        waitFor(30) { playsEpisode() }

        // the TV icon lists the renderer; a tap casts the episode
        player.tvCast!!.performClick()
        // Polled for, as the dialog may not be showing yet when the click returns.
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? UpnpSearchDialog }
        val row = waitFor {
            dialog.binding.recyclerView.measure(0, 0)
            dialog.binding.recyclerView.layout(0, 0, 1000, 1000)
            dialog.binding.recyclerView.getChildAt(0)
        }
        row.performClick()
        waitFor { renderer.transportState().takeIf { it == "PLAYING" } }
        // The renderer gets the same episode, as the server's _720.wav file.
        assertEquals(server.baseUrl() + "media/s2001-e01_720.wav", renderer.currentUri())

        // the main screen's control bar: its close button ends the cast and the player plays on
        val bar = activity.findViewById<View>(R.id.upnp_control_layout)
        waitFor { bar.takeIf { it.isShown } }
        bar.findViewById<View>(R.id.iv_close).performClick()
        waitFor { renderer.transportState().takeIf { it == "STOPPED" } }
        // After the renderer stops, the local player must be playing the episode again.
        waitFor { playsEpisode() }
    }
}
