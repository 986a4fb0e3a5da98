/*
 * Drives the app under Robolectric against a StubServer. Each test starts signed out with no
 * blocked users, then taps through real activities, fragments and dialogs, and checks both the
 * screens and what the server received. The main looper is paused, so waitFor advances its clock
 * in small steps and sleeps between polls to let network and startup threads progress. The helpers
 * chain in order: signIn sets the session directly, openMeTab opens the profile tab, tapEntry and
 * shown move to a page, and row finds a list row by its text.
 */
package com.selrevik.video

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.click.PagingClickListener
import app.init.GlobalState
import app.prefs.CommentPrefs
import app.prefs.SessionPref
import app.prefs.SettingPref
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.maxkeppeler.sheets.options.OptionsSheet
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.SettingActivity
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.FollowingFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.view.dialog.ConfirmDialog
import java.time.Duration
import com.selrevik.video.ol.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import repository.AccountRepository
import server.StubServer
import startup.ProjectManager

/** The account jobs the shared dispatchers drive: register with a code, scan-to-login, report and block on a user page, sign out from the settings. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        // Points the app's API base url setting at this test's stub server before anything waits
        // on startup.
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        waitFor { GlobalState.initialized }
        // Starts signed out with an empty block list. stopServer repeats both, so this state does
        // not carry into the next test.
        SessionPref.setUserInfo(null)
        CommentPrefs.prefs.remove("block_users")
    }

    @After
    fun stopServer() {
        SessionPref.setUserInfo(null)
        CommentPrefs.prefs.remove("block_users")
        server.stop()
    }

    /**
     * Gives up after 20 s of wall time. Each round advances the main looper 16 ms and runs
     * whatever fell due, then sleeps 10 ms so background threads can move.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun signIn(email: String, password: String) {
        // Logs in through the repository instead of the UI and stores the returned user, so tests
        // that need a session skip the login screens.
        SessionPref.setUserInfo(runBlocking { AccountRepository.login(email, password) }.entity)
    }

    private fun openMeTab(): HomeProfile {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_profile).performClick()
        var profile: HomeProfile? = null
        // The profile page sits two fragment managers below the holder page at index 3. Each poll
        // looks it up again until its view is shown.
        waitFor {
            val page = activity.findFragmentAt(activity.supportFragmentManager, 3) as? HomeHolderPage
            profile = page?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull() as? HomeProfile
            profile?.view?.isShown == true
        }
        return profile!!
    }

    private fun tapEntry(profile: HomeProfile, icon: Int) {
        val adapter = profile.pagingAdapter
        // Entries are matched by their icon. The wait covers the paged list still filling in.
        waitFor { (0 until adapter.itemCount).any { adapter.peek(it)?.icon == icon } }
        val position = (0 until adapter.itemCount).first { adapter.peek(it)?.icon == icon }
        // Calls the row's click listener directly instead of going through a laid-out view. It
        // then idles the main looper, so whatever the click posted runs before the caller looks.
        PagingClickListener(adapter, adapter.peek(position)!!, position, 1).onClick(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified F : Fragment> shown(profile: HomeProfile): F {
        var page: F? = null
        waitFor {
            // The reified type makes the cast check the real page class. The previous page does
            // not match unless it is also of type F.
            page = profile.parentFragmentManager.primaryNavigationFragment as? F
            page?.view?.isShown == true
        }
        return page!!
    }

    /**
     * Searches depth-first for the first TextView, in child order, whose whole text equals the
     * given text. Any view that is neither a TextView nor a ViewGroup yields null.
     */
    private fun View.find(text: String): View? = when (this) {
        is TextView -> takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun Fragment.row(text: String): View {
        val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        var row: View? = null
        waitFor {
            // RecyclerView only creates its rows during layout. Each poll therefore forces a
            // measure and a 1080 by 1920 layout before looking.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.find(text) != null }
            row != null
        }
        return row!!
    }

    @Test
    fun eachStartCountsTheActiveUserAndOnlyTheInstallsFirstStartCountsAsNew() {
        // Startup-count events from the server log, as from/isNew strings.
        fun counts() = server.events().filter { it["kind"].asString == "statis" && it["stType"]?.asString == "0" }
            .map { it["from"].asString + "/" + it["isNew"].asString }
        /** The program starts again, as a new process would, and ends its start-up. */
        fun start() {
            // != false also passes when there is no manager yet.
            waitFor { ProjectManager.instance?.isProjectFinished != false }
            // These are cleared first, so the next wait only passes once the project started by
            // this onCreate has finished.
            GlobalState.initialized = false
            ProjectManager.instance = null
            (RuntimeEnvironment.getApplication() as FSApplication).onCreate()
            waitFor { ProjectManager.instance?.isProjectFinished == true }
        }
        waitFor { ProjectManager.instance?.isProjectFinished != false }
        val earlier = counts()
        // With apk_origin_channel removed, the first restart is expected to report isNew 1 and the
        // one after it 0.
        SettingPref.prefs.remove("apk_origin_channel")
        start()
        start()
        assertEquals(earlier + listOf("5/1", "5/0"), counts())
    }

    @Test
    fun anotherUsersPageReportsAndBlocksThroughItsOptionsAndLeaves() {
        signIn("alice@example.com", "alice123")
        val profile = openMeTab()
        tapEntry(profile, R.drawable.ic_profile_48dp)
        val own = shown<UserFragment>(profile)
        // the counts take their clicks once the page has its user from the server
        waitFor { own.binding.g.hasOnClickListeners() }
        own.binding.g.performClick()
        shown<FollowingFragment>(profile).row("Carol").performClick()
        val carol = shown<UserFragment>(profile)
        waitFor { carol.binding.D.text.toString() == "Carol" }

        carol.binding.l.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The options sheet is the last OptionsSheet in the activity's fragment manager once the
        // click has been idled through.
        val sheet = carol.requireActivity().supportFragmentManager.fragments.filterIsInstance<OptionsSheet>().last()
        sheet.requireView().find(carol.getString(R.string.report_and_block_user))!!.performClick()
        // Either the view is already gone or it is no longer shown. requireView would throw after
        // the view was destroyed, which is why the null check comes first.
        waitFor { carol.view == null || !carol.requireView().isShown }
        val carolId = carol.getUserId().toString()
        // block_users holds user ids joined by dashes, and Carol's must be among them.
        assertTrue(CommentPrefs.prefs.getString("block_users", null)!!.split("-").contains(carolId))
        // back on Alice's following list
        assertEquals(FollowingFragment::class.java, profile.parentFragmentManager.primaryNavigationFragment!!::class.java)
    }

    @Test
    fun registerFromTheLoginSheetCountsTheCodeDownAndSignsInWithIt() {
        val profile = openMeTab()
        tapEntry(profile, R.drawable.ic_profile_history)
        // When not signed in, the history entry brings up the login bottom sheet.
        val login = ShadowDialog.getLatestDialog() as BottomSheetDialog
        login.findViewById<TextView>(R.id.email)!!.text = "dave@example.com"
        login.findViewById<View>(R.id.register)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog() as EmailRegisterSheetDialog
        val getCode = sheet.findViewById<TextView>(R.id.get_code)!!
        getCode.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Asking for a code first shows a ConfirmDialog, and its positive button goes on with the
        // request.
        val confirm = profile.requireActivity().supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().last()
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !getCode.isEnabled }
        val left = getCode.text.toString().removeSuffix("s").toInt()
        // The countdown reads like 60s. The range 55 to 60 leaves room for seconds that waitFor's
        // clock steps may already have used.
        assertTrue(left in 55..60)
        // One second later the text must show exactly one less, for example 58s after 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("${left - 1}s", getCode.text.toString())
        // Another 60 seconds outlast the countdown, after which the button is enabled again and
        // shows its normal label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(getCode.isEnabled)
        assertEquals(sheet.context.getString(R.string.login_get_code), getCode.text.toString())

        sheet.findViewById<TextView>(R.id.password_input)!!.text = "dave1234"
        sheet.findViewById<TextView>(R.id.vcode_input)!!.text = server.sentCode("dave@example.com")
        sheet.findViewById<CheckBox>(R.id.agree_check)!!.isChecked = true
        sheet.findViewById<View>(R.id.register)!!.performClick()
        waitFor { SessionPref.isLoggedIn() }
        assertEquals("dave", SessionPref.userInfo!!.nick)
    }

    @Test
    fun scanOnTheMeTabAsksForAQrCodeAndSignsTheScannedDeviceIn() {
        signIn("alice@example.com", "alice123")
        val profile = openMeTab()
        profile.binding.ivScan.performClick()
        val activity = profile.requireActivity()
        // The scan is started for result. Its extras ask for QR codes only, a prompt and no beep.
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("QR_CODE", scan.getStringExtra("SCAN_FORMATS"))
        assertEquals(profile.getString(R.string.scan_to_login), scan.getStringExtra("PROMPT_MESSAGE"))
        assertFalse(scan.getBooleanExtra("BEEP_ENABLED", true))

        // Feeds the scan back as if a code carrying codeId, marketId and deviceId had been read.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "https://tv.example/login?codeId=c1&marketId=m1&deviceId=d1"))
        // Exactly one request on the scan login path must reach the server before the success
        // toast is checked.
        waitFor { server.hits("user/scan/login/ANDROID/1.0") == 1 }
        // The toast carries its own view, so its text is read from tv_msg.
        waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString() ==
            profile.getString(R.string.success_to_scan_login_code) }
    }

    @Test
    fun signOutFromSettingsRestartsTheMainScreenOnItsFirstTab() {
        signIn("alice@example.com", "alice123")
        val profile = openMeTab()
        tapEntry(profile, R.drawable.ic_settings)
        // Robolectric does not launch started activities by itself, so the settings screen is
        // built here from the intent the entry started.
        val settings = Robolectric.buildActivity(SettingActivity::class.java,
            shadowOf(profile.requireActivity()).nextStartedActivity).setup().get()
        // Waits for the sign-out label, which shows that the signed-in state has loaded.
        waitFor { settings.binding.tvSignOut.text.toString() == settings.getString(R.string.profile_logout) }
        settings.binding.clSignOut.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !SessionPref.isLoggedIn() }
        val restarted = shadowOf(settings).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restarted.component!!.className)
        assertEquals(0, restarted.getIntExtra("tab", -1))
        // The result of the bitwise and is nonzero only if FLAG_ACTIVITY_CLEAR_TOP was set on the
        // restart intent.
        assertTrue(restarted.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
