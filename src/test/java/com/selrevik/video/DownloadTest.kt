/*
 * Tests offline downloads through the app's screens: MainActivity and its pages,
 * DownloadDialogHelper, SeriesDownloader, DownloadRecorder and the ExoPlayer DownloadManager
 * behind ExoDownloadService, with shows and media from a StubServer. The app's threads run for
 * real while the main looper only moves when the test drives it, so waitFor and cell advance the
 * looper and poll until a value appears. start() brings the process-wide download manager to a
 * state where its network requirements are met before a test queues anything, and stopServer
 * removes every recorded episode before destroying the test's activities. DownloadPathTest checks
 * the storage chooser and restores the saved directory afterward.
 */
package com.selrevik.video

import android.content.DialogInterface
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.app.Notification
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.adapter.click.PagingClickListener
import app.prefs.SessionPref
import auth.login.LoginTask
import com.selrevik.video.bean.netapi.response.login.LoginResponse
import resource.Resource
import com.google.android.exoplayer2.offline.DownloadService
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.HomeProfile
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.statistics.StatisticsPage
import com.selrevik.video.statistics.Page
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.viewmodel.PlayerViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import androidx.appcompat.app.AlertDialog
import app.init.GlobalState
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import app.prefs.SettingPref
import app.ui.touch.DownloadDialogHelper
import app.ui2.ConfigRepository
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.ol.R
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.util.video.ExoComponentProvider
import com.selrevik.video.util.video.ExoDownloadService
import com.selrevik.video.view.dialog.ConfirmDialog
import download.DownloadRecorder
import download.DownloadState
import download.SeriesDownloader
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File
import java.nio.file.Files
import android.content.Intent
import app.ui2.StorageUtil
import com.selrevik.video.activity.DownloadPathActivity
import org.robolectric.shadows.ShadowEnvironment

/**
 * Runs the main looper's tasks that are due now, without moving its clock.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the main looper's clock run a frame a turn, and the app's threads work, until [value] gives one. */
private fun <T> waitFor(seconds: Int = 30, value: () -> T?): T {
    // The deadline is wall-clock time, so waitFor(60) allows 60,000 ms of real time whatever the
    // looper clock says.
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < deadline) {
        // Each turn moves the looper clock by 16 ms, so posted delays and animations progress
        // along with the polling.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        // The first non-null value ends the wait; callers pass booleans as takeIf { it }, because
        // false is not null and would end it too early.
        value()?.let { return it }
        // Real sleep gives the app's download and network threads time to work between polls.
        Thread.sleep(20)
    }
    // Ending as an AssertionError makes a stuck wait fail the test like any assertion.
    throw AssertionError("timed out")
}

/** The row of [list] at [index], as a layout pass of the list makes it. */
private fun cell(list: RecyclerView, index: Int) = waitFor {
    // A measure spec of 0 is UNSPECIFIED, and the 2000 by 2000 layout gives room to bind the rows
    // the tests touch; until the adapter has bound index, the result is null and waitFor tries
    // again.
    list.measure(0, 0)
    list.layout(0, 0, 2000, 2000)
    list.findViewHolderForAdapterPosition(index)?.itemView
}

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private lateinit var server: StubServer
    /**
     * A getter, so every use reads SeriesDownloader.instance at that moment.
     */
    private val downloader get() = SeriesDownloader.instance

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // Tests must not touch the app before its global setup has finished.
        waitFor { GlobalState.initialized.takeIf { it } }
        // On by default; the tests that skip the prompt turn it off themselves.
        DownloadDialogHelper.wifiCheckEnabled = true
        // A high limit keeps a test's downloads from being refused;
        // theLimitRefusesANewEpisodeButNotARecordedOne lowers it.
        ConfigRepository.prefs.putInt("download_limit", 100)
    }

    /** Activities of this test: destroyed at its end, so their pages stop hearing the downloader. */
    private val activities = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    /** Other tests play these shows from the server: the downloads and pages of this one go. */
    @After
    fun stopServer() {
        // Removal goes through the downloader so files and records both go, and it finishes on
        // other threads, hence the wait below.
        DownloadRecorder.instance.getAllEpisodes().forEach { downloader.remove(it) }
        waitFor { DownloadRecorder.instance.getAllEpisodes().isEmpty().takeIf { it } }
        // Recomputes the downloader's stats once the records are empty.
        downloader.refreshStats()
        // Destroying the activities stops their pages from reacting to the downloader in later
        // tests.
        activities.forEach { it.pause().stop().destroy() }
        idle()
        // The player is released before the server that served its media stops.
        GSYVideoManager.instance().releaseMediaPlayer()
        server.stop()
    }

    /** The device is on a working mobile network. */
    private fun validNetwork(context: Context) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // Cellular with internet and validated, but no Wi-Fi transport: the state in which the
        // first test expects the wifi_confirm prompt.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    /** The main screen, with the download service the recorder asked for running as the host runs it. */
    private fun start(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        validNetwork(app)
        // setup() takes the activity through create, start and resume; its controller is kept for
        // teardown.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { activities += it }.get()
        waitFor { DownloadRecorder.instance.ready.takeIf { it } }
        // The download service is started once per process, which the companion flag tracks across
        // tests.
        if (!serviceRunning) {
            // startCommand with flags 0 and start id 1.
            Robolectric.buildService(ExoDownloadService::class.java).create().startCommand(0, 1)
            serviceRunning = true
        }
        // The download manager lives as long as the process and watches the network through the
        // context of the test that made it: that one gets the network too, and its callbacks hear it.
        val manager = ExoDownloadService.getDownloadManager(app)!!
        // The manager's private context field, read by reflection: the context whose connectivity
        // service its watcher uses.
        val context = DownloadManager::class.java.getDeclaredField("context").apply { isAccessible = true }.get(manager) as Context
        validNetwork(context)
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // Delivers the new capabilities to every registered callback, so the watcher checks the
        // requirements again.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, cm.getNetworkCapabilities(cm.activeNetwork)!!) }
        idle()
        // Non-zero means the manager still counts some requirement as unmet.
        if (manager.notMetRequirements != 0) {
            // callbacks of a context whose test has ended are gone: hand the manager the watcher's answer
            val watcher = DownloadManager::class.java.getDeclaredField("requirementsWatcher").apply { isAccessible = true }.get(manager)
            // Calls the manager's private onRequirementsStateChanged with what the watcher
            // computes against the app's context.
            DownloadManager::class.java.getDeclaredMethod("onRequirementsStateChanged", RequirementsWatcher::class.java, Int::class.javaPrimitiveType)
                .apply { isAccessible = true }.invoke(manager, watcher, (watcher as RequirementsWatcher).requirements.getNotMetRequirements(app))
        }
        // Nothing is queued before the manager reports no unmet requirements.
        waitFor { (manager.notMetRequirements == 0).takeIf { it } }
        return activity
    }

    /**
     * Show detail straight from the server; the !! fails the test if the show is missing.
     */
    private fun show(id: String): Series = runBlocking { api.PagingSources.service.getShowDetail(id).entity!! }

    /** Signed in as Alice: the Me tab's downloads entry opens the page of downloaded shows. */
    private fun openDownloads(activity: MainActivity): SeriesDownloadFragment {
        // The login result is discarded; only the signed-in session matters here.
        runBlocking { LoginTask(MutableLiveData<Resource<LoginResponse>>(), "alice@example.com", "alice123").run() }
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_profile).performClick()
        val profile = waitFor { shownPage(activity) as? HomeProfile }
        val adapter = profile.pagingAdapter
        // Waits for the profile list to hold the row with the download icon and takes its
        // position.
        val position = waitFor { (0 until adapter.itemCount).firstOrNull { adapter.peek(it)?.icon == R.drawable.ic_profile_download } }
        // Clicks that row through PagingClickListener, with the row's item and position.
        PagingClickListener(adapter, adapter.peek(position)!!, position, 1).onClick(null)
        return waitFor { shownPage(activity) as? SeriesDownloadFragment }
    }

    private fun pressDialogButton(activity: MainActivity, tag: String, which: Int) {
        // Waits until the ConfirmDialog under tag has created its AlertDialog.
        val dialog = waitFor { (activity.supportFragmentManager.findFragmentByTag(tag) as? ConfirmDialog)?.dialog as? AlertDialog }
        dialog.getButton(which).performClick()
        // Runs the click's posted work before the test goes on.
        idle()
    }

    companion object {
        /** The service lives as long as the process, as the download manager does. */
        var serviceRunning = false
    }

    @Test
    fun theDetailPagesDownloadButtonDownloadsTwoEpisodesToDiskAndATapRemovesOneWithItsFile() {
        val activity = start()
        // MediaPlayer reports 600,000 ms for any source with no prepare delay, so the player can
        // open.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        activity.openVideo("s2001", null, Page(StatisticsPage.HOME_RECOMMEND))
        // Waits for the player's model to hold show s2001, whose first two plays are the ones
        // downloaded.
        val series = waitFor { ViewModelProvider(activity)[PlayerViewModel::class.java].info.value?.takeIf { it.showIdCode == "s2001" } }
        val (first, second) = series.plays!!.take(2)
        // the player's panel opens over the main screen (a 300 ms transition)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The download button is looked up until it is both present and shown.
        waitFor { activity.findViewById<View>(R.id.btn_download)?.takeIf { it.isShown } }.performClick()
        // the player's mobile-data prompts may open after the sheet: it is looked for among the shown dialogs
        val sheet = waitFor { ShadowDialog.getShownDialogs().filterIsInstance<EpDownloadDialog>().lastOrNull() }
        // The first tab of the sheet covers episodes 1 to 8.
        assertEquals("1 - 8", ((sheet.binding.tabs.navigator as CommonNavigator).getPagerTitleView(0) as TextView).text.toString())
        // findRecycler skips ViewPager2's own list; the page must hold all eight episodes.
        val page = waitFor { findRecycler(sheet.binding.viewPager)?.takeIf { it.adapter?.itemCount == 8 } }

        // without Wi-Fi the first tap asks; continuing downloads, and the prompt is not asked again
        cell(page, 0).performClick()
        // The positive button continues the download without Wi-Fi.
        pressDialogButton(activity, "wifi_confirm", DialogInterface.BUTTON_POSITIVE)
        // No prompt is pressed for this tap: the answer above holds.
        cell(page, 1).performClick()
        for (ep in listOf(first, second)) {
            // Up to 60 s each, as the media comes from the server.
            waitFor(60) { downloader.getEpisodeState(ep).takeIf { it.isCompleted } }
        }
        // The row's state label catches up after the downloader finishes, so it is waited for.
        waitFor { cell(page, 1).takeIf { it.findViewById<TextView>(R.id.tv_state).text == activity.getString(R.string.download_state_completed) } }
        // The count at the bottom reflects the two finished episodes.
        assertEquals(activity.getString(R.string.download_view, 2), sheet.binding.tvDownload.text.toString())
        val dir = ExoComponentProvider.getDownloadDirectories().first()
        val files = dir.walkTopDown().filter { it.isFile && it.name.endsWith(".exo") }.toList()
        // At least one .exo cache file, counted as two or more, must exist for the pair.
        assertTrue(files.size >= 2)
        val cache = ExoComponentProvider.getDownloadCache(activity)!!
        // Cache size before deletion, compared with the size after it below.
        val before = cache.cacheSpace
        assertTrue(before > 0)
        // The recorder keeps the two episodes in the order they were started.
        assertEquals(listOf(first.playIdCode, second.playIdCode), DownloadRecorder.instance.getEpisodes(series).map { it.playIdCode })

        // tapping a finished one asks to delete it with its files
        cell(page, 0).performClick()
        // In this prompt the negative button is the one that deletes.
        pressDialogButton(activity, "cancel_downloading", DialogInterface.BUTTON_NEGATIVE)
        waitFor { (DownloadRecorder.instance.getEpisode(first.playIdCode) == null).takeIf { it } }
        // Disk use must drop, not only the record.
        waitFor { cache.cacheSpace.takeIf { it < before } }
        assertEquals(listOf(second.playIdCode), DownloadRecorder.instance.getEpisodes(series).map { it.playIdCode })
        // The other episode is untouched.
        assertTrue(downloader.getEpisodeState(second).isCompleted)

        // the count at the bottom opens the show's downloads, whose back button leaves them
        sheet.binding.tvDownload.performClick()
        // Opening the show's downloads closes the sheet.
        assertFalse(sheet.isShowing)
        val downloads = waitFor { shownPage(activity) as? EpisodeDownloadFragment }
        // The page is opened for this show's id.
        assertEquals("s2001", downloads.requireArguments().getString("seriesIdCode"))
        downloads.requireView().findViewById<View>(R.id.back).performClick()
        // Waits until a different page (or none) is shown.
        waitFor { (shownPage(activity) !== downloads).takeIf { it } }
        GSYVideoManager.instance().releaseMediaPlayer()
    }

    /**
     * Depth-first search for the first list; a RecyclerView whose parent is the ViewPager2 is the
     * pager's own and is searched through for a list inside its pages.
     */
    private fun findRecycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> if (view.parent is ViewPager2) {
            (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
        } else view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theLimitRefusesANewEpisodeButNotARecordedOne() {
        val activity = start()
        val series = show("s2002")
        val ep = series.plays!!.first()
        DownloadDialogHelper.wifiCheckEnabled = false
        // The limit equals the number of episodes already recorded, so a new one goes over it.
        ConfigRepository.prefs.putInt("download_limit", DownloadRecorder.instance.getAllEpisodes().size)
        var refresh: Pair<Boolean, Boolean>? = null
        // The callback records its two flags; it must be called with false, false.
        DownloadDialogHelper(activity).onDownloadClicked(ep, series) { a, b -> refresh = a to b }
        idle()
        assertEquals(false to false, refresh)
        // The refusal is a toast with a custom view; its tv_msg text must include the limit from
        // ConfigRepository.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_msg).text.toString()
        assertTrue(toast.contains("最多只能下载 ${ConfigRepository.downloadLimit} 个离线视频"))
        // The refused episode is not recorded.
        assertFalse(DownloadRecorder.instance.isDownloaded(ep))
    }

    @Test
    fun aPausedDownloadStaysStoppedWithItsRecordUntilItIsResumed() {
        val activity = start()
        val series = show("s2002")
        val ep = series.plays!![2]
        val manager = ExoDownloadService.getDownloadManager(RuntimeEnvironment.getApplication())!!
        // the manager holds what it is given, so the episode is caught before it finishes
        manager.pauseDownloads()
        try {
            DownloadDialogHelper.wifiCheckEnabled = false
            DownloadDialogHelper(activity).onDownloadClicked(ep, series) { _, _ -> }
            // The manager is paused, so the episode stays queued.
            waitFor { downloader.getEpisodeState(ep).takeIf { it == DownloadState.STATE_QUEUED } }
            downloader.pause(ep, series)
            // Pausing through the downloader stops this one download.
            waitFor { downloader.getEpisodeState(ep).takeIf { it == DownloadState.STATE_STOPPED } }
            manager.resumeDownloads()
            // The manager runs again for 2 s of looper time, yet the episode is expected to stay
            // stopped.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            assertEquals(DownloadState.STATE_STOPPED, downloader.getEpisodeState(ep))
            // A stopped download keeps its record.
            assertTrue(DownloadRecorder.instance.isDownloaded(ep))

            downloader.resume(ep, series)
            // After resume it downloads to completion.
            waitFor(60) { downloader.getEpisodeState(ep).takeIf { it.isCompleted } }
        } finally {
            // The process-wide manager is resumed even when the test fails, so later tests are not
            // left paused.
            manager.resumeDownloads()
        }
    }

    /** The page the downloads tab (the Me tab's holder) shows. */
    private fun shownPage(activity: MainActivity): Fragment? =
        (activity.findFragmentAt(activity.supportFragmentManager, 3) as? HomeHolderPage)
            ?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments?.lastOrNull()?.takeIf { it.view != null }

    private fun downloadTwo(activity: MainActivity, series: Series): List<Episode> {
        // Skips the Wi-Fi prompt so both downloads start without dialogs.
        DownloadDialogHelper.wifiCheckEnabled = false
        val episodes = series.plays!!.take(2)
        episodes.forEach { DownloadDialogHelper(activity).onDownloadClicked(it, series) { _, _ -> } }
        for (ep in episodes) waitFor(60) { downloader.getEpisodeState(ep).takeIf { it.isCompleted } }
        // Also waits for the show's combined status to be completed, which the downloads list
        // reads.
        waitFor { downloader.getSeriesStats(series).status.takeIf { it.isCompleted } }
        return episodes
    }

    @Test
    fun theDownloadNotificationOpensTheShowsEpisodesWhereATapPlaysOneOffline() {
        val app = RuntimeEnvironment.getApplication()
        val (first, _) = downloadTwo(start(), show("s2003"))
        // the service's notification: a tap opens the downloads of the show
        val service = Robolectric.buildService(ExoDownloadService::class.java).get()
        // Calls DownloadService's protected getForegroundNotification with the first episode's
        // Download and 0 unmet requirements.
        val notification = DownloadService::class.java.getDeclaredMethod("getForegroundNotification", List::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(service, listOf(ExoDownloadService.getDownloadManager(app)!!.downloadIndex.getDownload(first.playIdCode)!!), 0) as Notification
        // The intent saved in the notification's content PendingIntent is the one a tap would
        // deliver.
        val intent = shadowOf(notification.contentIntent).savedIntent
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        // A new main activity started with that intent must show the show's downloads page.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { activities += it }.get()
        val page = waitFor { shownPage(activity) as? EpisodeDownloadFragment }
        assertEquals("s2003", page.requireArguments().getString("seriesIdCode"))
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Both downloaded episodes are listed.
        waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }
        assertEquals("已下载", cell(list, 0).findViewById<TextView>(R.id.tv_status).text.toString())

        // a tap opens the show at the episode on the main screen, which plays it from the download
        cell(list, 0).performClick()
        // The tap starts the detail as a new activity carrying the episode id.
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(first.episodeIdCode, detail.getStringExtra("episodeIdCode"))
        activities.last().newIntent(detail) // the host hands the single-task main screen its intent
        val model = ViewModelProvider(activity)[PlayerViewModel::class.java]
        val play = waitFor { model.playInfo.value?.takeIf { it.playIdCode == first.playIdCode } }
        // Playback uses the URL kept in the download record.
        assertEquals(DownloadRecorder.instance.getEpisode(first.playIdCode)!!.playUrl, play.playUrl)
        // The player model reports the offline mode.
        assertTrue(model.isViewOfflineSeries())
        GSYVideoManager.instance().releaseMediaPlayer()
    }

    @Test
    fun theProfileTabsDownloadsEntryListsTheShowsAndSelectModeDeletesOne() {
        val activity = start()
        val series = show("s2002")
        downloadTwo(activity, series)
        val page = openDownloads(activity)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Position of the show in the downloaded list.
        val row = waitFor { page.downloadAdapter.data.indexOfFirst { it.showIdCode == "s2002" }.takeIf { it >= 0 } }
        // The row's text must reach the expected label for two episodes.
        waitFor { cell(list, row).findViewById<TextView>(R.id.text).text.toString().takeIf { it == "已下载2集" } }

        // select mode: pick the show, delete it with its files and records
        page.requireView().findViewById<View>(R.id.edit).performClick()
        // In select mode the tap picks the row instead of opening it.
        cell(list, row).performClick()
        page.requireView().findViewById<View>(R.id.delete).performClick()
        // The confirm dialog belongs to the page's child fragment manager.
        val confirm = waitFor { page.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().lastOrNull()?.dialog as? AlertDialog }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the records and the list row have to go.
        waitFor { DownloadRecorder.instance.getEpisodesById("s2002").isEmpty().takeIf { it } }
        waitFor { page.downloadAdapter.data.none { it.showIdCode == "s2002" }.takeIf { it } }

        // "clear", confirmed, removes every download
        downloadTwo(activity, series)
        // Reloads the page after the new downloads, since it does not list them by itself here.
        page.loadSeries()
        page.requireView().findViewById<View>(R.id.clear).performClick()
        // Waits for a confirm dialog other than the one already used for the delete.
        waitFor { page.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().lastOrNull()?.dialog?.takeIf { it !== confirm } as? AlertDialog }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Clear removes every recorded series and empties the list.
        waitFor { (DownloadRecorder.instance.getAllSeries().isEmpty() && page.downloadAdapter.data.isEmpty()).takeIf { it } }
        // Signs out the account openDownloads signed in.
        SessionPref.setUserInfo(null)
    }

    @Test
    fun aShowsDownloadsPageStartsTheSelectedEpisodeAgain() {
        val activity = start()
        val series = show("s2002")
        val (first, second) = series.plays!!.take(2)
        val manager = ExoDownloadService.getDownloadManager(RuntimeEnvironment.getApplication())!!
        // the manager holds what it is given, so both episodes wait in its queue
        manager.pauseDownloads()
        try {
            DownloadDialogHelper.wifiCheckEnabled = false
            listOf(first, second).forEach { DownloadDialogHelper(activity).onDownloadClicked(it, series) { _, _ -> } }
            for (ep in listOf(first, second)) waitFor { downloader.getEpisodeState(ep).takeIf { it == DownloadState.STATE_QUEUED } }
            // the Me tab's downloads entry lists the show; a tap opens its episodes
            val shows = openDownloads(activity)
            val showList = shows.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            // Taps the show's row once it is listed.
            cell(showList, waitFor { shows.downloadAdapter.data.indexOfFirst { it.showIdCode == "s2002" }.takeIf { it >= 0 } }).performClick()
            val page = waitFor { shownPage(activity) as? EpisodeDownloadFragment }
            val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }

            // select mode: the first episode picked, the status button pauses it
            page.requireView().findViewById<View>(R.id.select).performClick()
            cell(list, 0).performClick()
            // With the first episode picked, the status button stops it.
            page.requireView().findViewById<View>(R.id.status_selected).performClick()
            waitFor { downloader.getEpisodeState(first).takeIf { it == DownloadState.STATE_STOPPED } }

            // the batch button starts it again, and it downloads to the end
            page.requireView().findViewById<View>(R.id.download_selected).performClick()
            manager.resumeDownloads()
            waitFor(60) { downloader.getEpisodeState(first).takeIf { it.isCompleted } }
            // The second episode still has its record.
            assertEquals(setOf(first.playIdCode, second.playIdCode), DownloadRecorder.instance.getEpisodes(series).map { it.playIdCode }.toSet())
        } finally {
            // The manager is resumed even on failure, as in the paused-download test.
            manager.resumeDownloads()
        }
        // Signs out the account openDownloads signed in.
        SessionPref.setUserInfo(null)
    }
}

/** The storage choice, started as the settings page's download path row starts it. */
@RunWith(RobolectricTestRunner::class)
class DownloadPathTest {
    @Test
    fun aTappedVolumeIsCheckedSavedAndPutFirstForTheDownloads() {
        // The recorder must be ready before the chooser reads storage.
        waitFor { DownloadRecorder.instance.ready.takeIf { it } }
        val app = RuntimeEnvironment.getApplication()
        // The saved volume and current directory are restored in finally, as other tests download
        // to them.
        val saved = SettingPref.getDownloadSdcard()
        val directory = ExoComponentProvider.getDownloadDirectories().first()
        val volume = Files.createTempDirectory("volume").toFile()
        // Points external storage at a fresh temp directory, which the chooser lists first.
        ShadowEnvironment.setExternalStorageDirectory(volume.toPath())
        try {
            val intent = Intent().setClass(app, DownloadPathActivity::class.java)
            val list = Robolectric.buildActivity(DownloadPathActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.list)
            waitFor { list.adapter?.itemCount?.takeIf { it > 0 } }
            val first = cell(list, 0)
            assertEquals("内置存储", first.findViewById<TextView>(R.id.tv_external).text.toString())
            assertTrue(first.findViewById<TextView>(R.id.tv_size).text.startsWith("可用 "))
            // Not yet chosen, so no check mark.
            assertEquals(View.GONE, first.findViewById<View>(R.id.iv_checked).visibility)

            first.performClick()
            idle()
            // Rebound after the tap, the row shows the check.
            assertEquals(View.VISIBLE, cell(list, 0).findViewById<View>(R.id.iv_checked).visibility)
            // The tapped volume is saved as the download location.
            assertEquals(volume.absolutePath, SettingPref.getDownloadSdcard().path)
            // Downloads now go first to the app's directory on that volume.
            assertEquals(File(StorageUtil.getAppExternalPath(app, volume)), ExoComponentProvider.getDownloadDirectories().first())
        } finally {
            SettingPref.setDownloadSdcard(saved)
            ExoComponentProvider.setCurrentDownloadDirectory(directory)
        }
    }
}
