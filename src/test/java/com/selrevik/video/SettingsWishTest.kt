/*
 * Exercises the settings page and the Me tab's entries (settings, website, daily tasks, wish form)
 * under Robolectric against a StubServer. Each test points ApiClient at that server, resets the
 * update checker's shared flags and waits for start-up. Teardown clears the saved late-night
 * choice and the session and destroys every activity controller collected in opened, because prefs
 * and singletons outlive a test. Waits go through runUntil, which steps the main looper and
 * returns null on timeout, leaving each caller to decide whether that fails. Helpers open the Me
 * tab, read list rows as title-to-action maps and find sheet views by their text.
 */
package com.selrevik.video

import android.content.DialogInterface
import android.os.Looper
import android.os.Process
import android.os.UserManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.init.GlobalState
import app.prefs.SessionPref
import app.prefs.SettingPref
import app.ui2.ConfigRepository
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import repository.AccountRepository
import app.adapter.click.PagingClickListener
import com.selrevik.video.activity.FeedbackActivity
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.fragment.DailyTaskFragment
import com.selrevik.video.fragment.home.CityNameValidator
import com.selrevik.video.fragment.home.VideoWish
import com.selrevik.video.fragment.home.WishNameValidator
import com.maxkeppeler.sheets.core.Sheet
import com.maxkeppeler.sheets.input.ValidationResult
import android.view.ViewGroup
import android.widget.EditText
import org.robolectric.shadows.ShadowToast
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.OpenWebsiteAction
import com.selrevik.video.ol.R
import com.selrevik.video.view.dialog.ConfirmDialog
import core.AppContext
import listeners.VersionUpdateAction
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import update.UpdateChecker
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsWishTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        // UpdateChecker's flags are shared static state, so they are cleared here so that no
        // earlier test's check, download or APK carries over.
        UpdateChecker.checking = false
        UpdateChecker.downloading = false
        UpdateChecker.downloadedApk = null
        // A timeout here returns null without failing, and the test then runs against whatever
        // state start-up reached.
        runUntil(30) { GlobalState.initialized.takeIf { it } }
    }

    @After
    fun stopServer() {
        // the prefs outlive a test: leave the late-night choice unset, as at a first start
        SettingPref.prefs.remove("cat2_handle")
        // Signs out, since signIn stores the user in the session prefs.
        SessionPref.setUserInfo(null)
        // Each controller is taken through pause, stop and destroy, so every page this test opened
        // is torn down before the server stops.
        opened.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * Polls check up to seconds*20 rounds of 50 ms looper time plus a 10 ms sleep, returning its
     * first non-null result or null on timeout. A check that always returns null, as in
     * runUntil(3) { null }, just lets 60 rounds, 3 s of looper time, pass.
     */
    private fun <T> runUntil(seconds: Int, check: () -> T?): T? {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            check()?.let { return it }
        }
        return null
    }

    /**
     * JUnit makes a new instance per test, so this list only ever holds the controllers opened by
     * the current test.
     */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    /** The settings page, closed after the test so that it no longer listens to the update checker. */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().also { opened.add(it) }.get()

    @Test
    fun settingsShowsTheVersionAndTheLateNightSwitchIsKeptAcrossARestart() {
        // the late-night row shows once the main screen has read the server's config, which allows it
        ConfigRepository.prefs.putInt("midnight_setting", 1)
        // The switch is saved as off before the page reads it, so the checkbox starts unchecked.
        SettingPref.prefs.putInt("cat2_handle", 0)
        var activity = settings()
        // The version row's label embeds AppContext.versionName in parentheses.
        assertEquals("Check for updates(${AppContext.versionName})", activity.binding.tvVersion.text.toString())
        assertEquals(View.VISIBLE, activity.binding.clCat2.visibility)
        assertFalse(activity.binding.cbCat2.isChecked)

        activity.binding.cbCat2.performClick()
        // The saved value is awaited for up to 2 seconds through SettingPref.cat2Handler, then the
        // raw pref is checked as well.
        runUntil(2) { SettingPref.cat2Handler.takeIf { it == 1 } }
        assertEquals(1, SettingPref.prefs.getInt("cat2_handle", -1))
        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
        // A second SettingActivity stands in for the restart, so its checkbox can only come from
        // the saved 1.
        activity = settings()
        assertTrue(activity.binding.cbCat2.isChecked)
    }

    @Test
    fun lateNightSwitchIsOffForARestrictedUserWhateverWasSaved() {
        // The saved choice is on here.
        SettingPref.prefs.putInt("cat2_handle", 1)
        val userManager = ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(UserManager::class.java)
        // With DISALLOW_INSTALL_APPS set for this process's user, the checkbox must still show
        // off.
        shadowOf(userManager).setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_INSTALL_APPS, true)
        assertFalse(settings().binding.cbCat2.isChecked)
    }

    @Test
    fun versionRowOffersTheForcedUpdateWhichCannotBeDeclined() {
        // The server's version answer is set before the page opens, so any check the page makes
        // sees it.
        server.setVersion(100, 2)
        val activity = settings()
        runUntil(3) { null }
        UpdateChecker.checking = true
        activity.binding.clVersion.performClick()
        // Looks for the ConfirmDialog whose confirm action is a VersionUpdateAction and takes its
        // AlertDialog; !! fails the test if none shows within 20 seconds.
        val dialog = runUntil(20) {
            activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>()
                .firstOrNull { it.onConfirm is VersionUpdateAction }?.dialog as AlertDialog?
        }!!
        // The negative button may be absent or hidden, but either way it must not be visible.
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == View.VISIBLE })
        // A back press must not dismiss the dialog: after idling, it is still showing.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        // the checker keeps its last answer for the next screens: leave it at "no update"
        server.setVersion(AppContext.versionCode, 0)
        // The second hit on the check endpoint shows that the reset answer was fetched.
        UpdateChecker.checkUpdate(true)
        runUntil(10) { server.hits("version/update/check/ANDROID/1.0").takeIf { it == 2 } }
        // One more second of looper time lets the response be handled before teardown.
        runUntil(1) { null }
    }

    @Test
    fun feedbackRowOpensTheFeedbackPage() {
        val activity = settings()
        activity.binding.clFeedback.performClick()
        // nextStartedActivity reads the intent the page started without launching it.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Starts the program, opens its Me tab and taps the grid entry with [icon] as its cell does. */
    private fun tapProfileEntry(icon: Int): HomeProfile {
        // Each call builds its own MainActivity and adds its controller to opened for teardown.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened.add(it) }.get()
        // Clicks the profile item of the bottom navigation, as a user would.
        main.binding.bottomNav.findViewById<View>(R.id.nav_menu_profile).performClick()
        val profile = runUntil(20) {
            // The fragment at position 3 is expected to be a HomeHolderPage. HomeProfile is looked
            // up two fragment levels below it and counts only once its view is shown.
            val page = main.findFragmentAt(main.supportFragmentManager, 3) as? HomeHolderPage
            (page?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull() as? HomeProfile)?.takeIf { it.view?.isShown == true }
        }!!
        // The grid's entries come from this adapter and may arrive late.
        val adapter = profile.pagingAdapter
        // Positions are polled until one holds an item with the wanted icon.
        val position = runUntil(20) { (0 until adapter.itemCount).firstOrNull { adapter.peek(it)?.icon == icon } }!!
        // The listener is given the found item and its position, and is fired with a null view.
        PagingClickListener(adapter, adapter.peek(position)!!, position, 1).onClick(null)
        // Idling runs whatever the click queued, such as a started activity or a shown dialog.
        shadowOf(Looper.getMainLooper()).idle()
        return profile
    }

    @Test
    fun settingsEntryOfTheProfileTabOpensTheSettingsPage() {
        val profile = tapProfileEntry(R.drawable.ic_settings)
        assertEquals(SettingActivity::class.java.name,
            shadowOf(profile.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun webEntryOfTheProfileTabOpensTheConfiguredWebsiteOnConfirm() {
        val profile = tapProfileEntry(R.drawable.ic_profile_web)
        // The expected URL is the website from the server's global config, awaited until the
        // config has a value.
        val website = runUntil(20) { ConfigRepository.globalConfig.value?.configs?.website }!!
        // single() fails unless exactly one ConfirmDialog is among the tab's child fragments.
        val dialog = profile.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertTrue(dialog.onConfirm is OpenWebsiteAction)
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(profile.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(website, started.dataString)
    }

    /**
     * Logs in through AccountRepository on the test thread and stores the returned entity as the
     * session user; stopServer clears it again.
     */
    private fun signIn() = SessionPref.setUserInfo(runBlocking { AccountRepository.login("alice@example.com", "alice123") }.entity)

    /** The rows of a list page that the screen shows, as the page lays them out: title to action text. */
    private fun rows(page: androidx.fragment.app.Fragment): Map<String, String> =
        page.requireView().findViewById<RecyclerView>(R.id.recycler_view).run {
            (0 until childCount).map { getChildAt(it) }.filter { it.getGlobalVisibleRect(android.graphics.Rect()) }.associate {
                (it.findViewById<TextView>(R.id.tv_title) ?: it.findViewById(R.id.tv_text)).text.toString() to
                    (it.findViewById<TextView>(R.id.tv_action) ?: it.findViewById(R.id.tv_content)).text.toString()
            }
        }

    @Test
    fun dailyTasksShowTheirProgressAndASharedAppCompletesTheShareTask() {
        signIn()
        val profile = tapProfileEntry(R.drawable.ic_daily_task)
        // The daily-task page is pushed onto the profile's parent fragment manager. It is taken
        // once exactly two rows are on screen, because the task list arrives from the server.
        val page = runUntil(20) {
            (profile.parentFragmentManager.fragments.lastOrNull() as? DailyTaskFragment)?.takeIf { rows(it).size == 2 }
        }!!
        // The watch task shows its progress, 0 of 3, inside its title text.
        assertEquals(mapOf("Watch shows（0 / 3）" to "Go", "Share the app" to "Share"), rows(page))

        // the share task shares the app through the picker; a picked app counts it on the server
        page.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).findViewById<View>(R.id.tv_action).performClick()
        // The page lives in MainActivity, whose shadow records the picker intent and delivers its
        // result.
        val main = page.requireActivity() as MainActivity
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.action)
        // The result intent names a component, as a picked app would, and the share row is then
        // awaited for up to 20 seconds until it reads Completed.
        shadowOf(main).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setComponent(ComponentName("mail.app", "mail.app.Send")))
        assertEquals("Completed", runUntil(20) { rows(page)["Share the app"]?.takeIf { it == "Completed" } })

        // an open task leads to the home tab
        page.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.tv_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Row 0 is the watch task, and its action must switch the pager to item 0.
        assertEquals(0, main.binding.viewPager.currentItem)
    }

    /**
     * Returns null when no toast has shown or the toast lacks tv_msg, so polls can wait on it.
     */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString()

    /**
     * Depth-first search that returns the first EditText, visiting children in index order.
     */
    private fun View.findEditText(): EditText? = when (this) {
        is EditText -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findEditText() }
        else -> null
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; sheet buttons and
     * options are pressed by their label this way.
     */
    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    /** Opens the wish row [title] and waits for the sheet it shows. */
    private fun openSheet(wish: VideoWish, title: String): View {
        val list = wish.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        rows(wish)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_text).text == title }.performClick()
        // The sheet is the last Sheet fragment in the activity's manager. Its view is returned
        // once shown, and !! fails after 10 seconds.
        return runUntil(10) {
            wish.requireActivity().supportFragmentManager.fragments.filterIsInstance<Sheet>().lastOrNull()?.view?.takeIf { it.isShown }
        }!!
    }

    private fun startWish(): VideoWish {
        // The server marks user 1001 as VIP before the sign-in that follows.
        server.setVip(1001, true)
        signIn()
        val profile = tapProfileEntry(R.drawable.ic_profile_wish)
        // The wish page is ready once its six rows are on screen.
        return runUntil(20) {
            (profile.parentFragmentManager.fragments.lastOrNull() as? VideoWish)?.takeIf { rows(it).size == 6 }
        }!!
    }

    /**
     * Reads the server's wish list directly through ApiClient's OkHttp call factory, bypassing the
     * app's screens, and returns the raw body.
     */
    private fun serverWishes() = ApiClient.retrofit.callFactory().newCall(
        okhttp3.Request.Builder().url(server.baseUrl() + "show/wish/list/ANDROID/1.0").build()
    ).execute().body()!!.string()

    @Test
    fun wishFromTheProfileTabIsFilledInThroughItsSheetsAndSent() {
        val wish = startWish()
        var sheet = openSheet(wish, "Title")
        // The title goes into the sheet's first EditText, and the OK label accepts it.
        sheet.findEditText()!!.setText("Winter Relay 2")
        sheet.findText("OK")!!.performClick()
        sheet = openSheet(wish, "Category")
        sheet.findText("Series")!!.performClick()
        // The Title row shows the placeholder until the new value arrives, so the wait filters
        // that text out.
        assertEquals("Winter Relay 2", runUntil(5) { rows(wish)["Title"]?.takeIf { it != "Enter the title of the video" } })
        assertEquals("Series", rows(wish)["Category"])

        wish.requireView().findViewById<View>(R.id.confirm).performClick()
        // Waits until there is exactly one create request and a toast has shown, because the toast
        // only appears after the response.
        runUntil(20) { server.hits("show/wish/create/ANDROID/1.0").takeIf { it == 1 && toastText() != null } }
        assertEquals("Your wish was sent", toastText())
        val sent = serverWishes()
        // The raw list is the assertion's message, so it is printed on failure.
        assertTrue(sent, sent.contains("\"name\":\"Winter Relay 2\"") && sent.contains("\"category\":\"Series\""))
    }

    @Test
    fun wishWithoutATitleIsNotSentAndAFailedSendKeepsWhatWasEntered() {
        val wish = startWish()
        // Sending with the title still empty must be refused before any request is made.
        wish.requireView().findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please enter the title of the video", toastText())
        assertEquals(0, server.hits("show/wish/create/ANDROID/1.0"))

        val sheet = openSheet(wish, "Title")
        sheet.findEditText()!!.setText("Echo Street")
        sheet.findText("OK")!!.performClick()
        // failNext makes the next create call answer 500 with no body.
        server.failNext("show/wish/create/ANDROID/1.0", 500, null)
        wish.requireView().findViewById<View>(R.id.confirm).performClick()
        // Waits for a toast other than the earlier missing-title one.
        assertEquals("The wish could not be sent", runUntil(20) { toastText()?.takeIf { it != "Please enter the title of the video" } })
        // What was entered survives the failed send.
        assertEquals("Echo Street", rows(wish)["Title"])
        // WishNameValidator refuses an empty name and 31 characters but accepts 30;
        // CityNameValidator also refuses 31.
        assertEquals(ValidationResult(false, null), WishNameValidator(""))
        assertEquals(ValidationResult(true, null), WishNameValidator("x".repeat(30)))
        assertEquals(ValidationResult(false, null), WishNameValidator("x".repeat(31)))
        assertEquals(ValidationResult(false, null), CityNameValidator("x".repeat(31)))
    }
}
