package com.selrevik.video

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.init.GlobalState
import app.prefs.SettingPref
import app.ui2.AdultModeManager
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.databinding.ItemRecommendBannerBinding
import com.selrevik.video.databinding.ItemRecommendSmallVerticalImageBinding
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.RecommendFragment
import com.selrevik.video.fragment.home.RecommendListFragment
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import kotlinx.coroutines.runBlocking
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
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
class HomeTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        waitFor { GlobalState.initialized }
    }

    private val activities = mutableListOf<ActivityController<MainActivity>>()

    /** The main screen; it is closed after the test, with the player it opened, so that nothing of it runs on in the next test. */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { activities += it }.get()

    private fun closeActivities() {
        activities.forEach { it.pause().stop().destroy() }
        GSYVideoManager.instance().releaseMediaPlayer()
    }

    @After
    fun stopServer() {
        closeActivities()
        // the adult-mode setting is process-wide: back to "never chosen" for the next test
        SettingPref.prefs.remove("cat2_handle")
        AdultModeManager.adultMode.value = -1
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        idle()
        assertTrue(what())
    }

    private fun homeOf(activity: MainActivity): RecommendFragment {
        val page = activity.findFragmentAt(activity.supportFragmentManager, 0) as HomeHolderPage
        return page.childFragmentManager.fragments.single().childFragmentManager.fragments.single() as RecommendFragment
    }

    /** The tab titles, in order. */
    private fun tabs(home: RecommendFragment): List<String> {
        val navigator = home.binding.indicator.navigator as? CommonNavigator ?: return emptyList()
        return (0 until navigator.adapter.count).map { (navigator.getPagerTitleView(it) as android.widget.TextView).text.toString() }
    }

    private fun page(home: RecommendFragment, index: Int) =
        home.childFragmentManager.findFragmentByTag("f$index") as? RecommendListFragment

    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun homeShowsTheChannelTabsAndTheServersBlocksAndATapOpensTheShow() {
        // the first ad report fails on the server
        server.failNext("commercial/incr/ANDROID/1.0", 500, null)
        val activity = start()
        val home = homeOf(activity)

        // a Recommend tab, then the server's channels
        waitFor { tabs(home) == listOf("Recommend", "Movies", "Series", "Anime", "Variety", "Late Night") }

        // the Recommend page lists its blocks: a banner on its first picture with "1/3", then rows of shows
        waitFor { page(home, 0)?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.rows()?.size?.let { it > 3 } == true }
        val list = page(home, 0)!!.recyclerView
        val banner = androidx.databinding.DataBindingUtil.getBinding<ItemRecommendBannerBinding>(list.rows()[0])!!
        assertEquals("Echo Street", banner.bannerTitle.text.toString())
        assertEquals("1/3", banner.bannerNumerical.text.toString())
        val row = list.rows().mapNotNull { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) }
            .filterIsInstance<ItemRecommendSmallVerticalImageBinding>().first()
        assertEquals("Echo Street", row.image1b.tvTitle.text.toString())
        // the ad block's picture was reported as shown
        waitFor { list.rows().size > 5 && server.hits("commercial/incr/ANDROID/1.0") > 0 }

        // a tap on a show opens it in the player overlay
        row.image1b.root.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.max, activity.binding.motionLayout.currentState)
        // and its details still load after the failed report
        waitFor { activity.playerViewModel.info.value?.showIdCode == "s2001" }
    }

    @Test
    fun theAdultChannelIsHiddenUntilAdultModeIsOn() {
        SettingPref.prefs.putInt("cat2_handle", 0)
        AdultModeManager.adultMode.value = 0
        val home = homeOf(start())
        waitFor { tabs(home) == listOf("Recommend", "Movies", "Series", "Anime", "Variety") }

        runBlocking { AdultModeManager.saveAdultMode(true) }
        waitFor { tabs(home).lastOrNull() == "Late Night" }
    }

    @Test
    fun theAdultChannelOffersItsNoticeAndCloseForeverHidesIt() {
        val home = homeOf(start())
        waitFor { tabs(home).size == 6 }

        // a tap on the adult channel's tab shows its page with the channel's notice
        (home.binding.indicator.navigator as CommonNavigator).getPagerTitleView(5).let { (it as View).performClick() }
        waitFor { page(home, 5)?.childFragmentManager?.fragments?.any { it is ConfirmDialog } == true }
        val notice = page(home, 5)!!.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        (notice.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // "close forever" turns adult mode off, and the channel's tab goes
        waitFor { tabs(home) == listOf("Recommend", "Movies", "Series", "Anime", "Variety") }
        assertEquals(0, SettingPref.getCat2Handle())
    }
}
