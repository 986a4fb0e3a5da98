/*
 * Robolectric tests of MainActivity's Me tab against a local StubServer. They cover the signed-out
 * header, the login sheet and its field checks, a VIP buying again, user pages reached from the
 * tab with their follow counts, and the medal wall. Each test starts signed out, and some sign in
 * through AccountRepository before opening the tab. openMeTab, tapEntry, shown and row find pages
 * and rows by polling with waitFor, which runs the main looper frame by frame. Tests then compare
 * what the views show with server state, read through UserRepo or the stub's request counts.
 */
package com.selrevik.video

import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.adapter.click.PagingClickListener
import app.init.GlobalState
import app.prefs.SessionPref
import app.prefs.SettingPref
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.UserMedalFragment
import com.selrevik.video.fragment.home.FollowersFragment
import com.selrevik.video.fragment.home.FollowingFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.ol.R
import network.ApiClient
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.selrevik.video.view.dialog.ConfirmDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import repo.UserRepo
import repository.AccountRepository
import server.StubServer

/** The Me tab: profile header and grid, and the login sheet that its gated entries open. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // Each test gets its own stub; its base URL is stored before waiting on
        // GlobalState.initialized.
        server = StubServer.start(0)
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        waitFor { GlobalState.initialized }
        // Clears any session user, so a test is signed out unless it calls signIn.
        SessionPref.setUserInfo(null)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Polls for at most 20 seconds and throws AssertionError when time runs out.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // a frame's time, so pending data bindings run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The latest toast's custom view is searched for R.id.tv_msg; the result is null when no toast
     * has been shown or the view has no such text.
     */
    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString()

    /** Starts the program and opens its Me tab. */
    private fun openMeTab(): HomeProfile {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_profile).performClick()
        var profile: HomeProfile? = null
        waitFor {
            // Fragment index 3 is the Me tab's page; the HomeProfile is the first fragment two
            // child fragment managers below it.
            val page = activity.findFragmentAt(activity.supportFragmentManager, 3) as? HomeHolderPage
            profile = page?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull() as? HomeProfile
            profile?.view?.isShown == true
        }
        return profile!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the grid entry with [icon] the way its cell does. */
    private fun tapEntry(profile: HomeProfile, icon: Int) {
        // Waits for the entry because the grid's paging adapter fills asynchronously.
        val adapter = profile.pagingAdapter
        waitFor { (0 until adapter.itemCount).any { adapter.peek(it)?.icon == icon } }
        val position = (0 until adapter.itemCount).first { adapter.peek(it)?.icon == icon }
        // Fires the same listener that a grid cell would get, with a null view, then idles the
        // looper so that any dialog it opens is showing.
        PagingClickListener(adapter, adapter.peek(position)!!, position, 1).onClick(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun meTabLogsInThroughItsLoginSheetAndShowsTheAccount() {
        val profile = openMeTab()
        val view = profile.requireView()
        // Signed out, the header's nick shows the app's name.
        assertEquals(profile.getString(R.string.app_name), view.text(R.id.tv_nick))

        // a gated entry asks for a login first
        tapEntry(profile, R.drawable.ic_profile_history)
        // The history entry is gated, so the newest dialog is the login bottom sheet.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        // the agreement's two terms show in the link colour
        val agreement = sheet.findViewById<TextView>(R.id.agreement_text)!!.text as Spanned
        // For each term, the spans over its range must be exactly one ForegroundColorSpan in
        // text_blue.
        for (term in listOf(R.string.user_agreement, R.string.privacy_policy).map(profile::getString)) {
            val start = agreement.indexOf(term)
            assertEquals(listOf(profile.resources.getColor(R.color.text_blue)),
                agreement.getSpans(start, start + term.length, ForegroundColorSpan::class.java).map { it.foregroundColor })
        }
        sheet.findViewById<TextView>(R.id.email)!!.text = "alice@example.com"
        sheet.findViewById<TextView>(R.id.password)!!.text = "alice123"
        // The agreement box is ticked; loginSheetRefusesEmptyFieldsAndAnUntickedAgreement shows
        // that the login is refused without it.
        sheet.findViewById<android.widget.CheckBox>(R.id.agreement)!!.isChecked = true
        sheet.findViewById<View>(R.id.login)!!.performClick()
        // The sheet closes only after the login call has answered.
        waitFor { !sheet.isShowing }
        assertTrue(SessionPref.isLoggedIn())

        // the header shows the account, the grid offers log-out
        waitFor { view.text(R.id.tv_nick) == "Alice" }
        // Loading page 0 again makes the header show the coin count, which reads "coins : 0" for
        // this account.
        profile.viewModel.profileLoader.load(0)
        waitFor { view.text(R.id.tv_coin) == profile.getString(R.string.coins) + " : 0" }
        // Signed in, the medal list is shown and the VIP badge is not, because this account is not
        // a VIP.
        assertTrue(view.findViewById<View>(R.id.layout_medal_list).isShown)
        assertFalse(view.findViewById<View>(R.id.iv_vip).isShown)
        // The grid rebuilds for the account, and a log-out entry appears.
        waitFor { (0 until profile.pagingAdapter.itemCount).any { profile.pagingAdapter.peek(it)?.icon == R.drawable.ic_profile_logout } }
    }

    @Test
    fun aVipBuysAgainFromTheExpiryLineAndTheTabReloadsWhatTheServerSays() {
        // The stub marks user 1001 as a VIP before the login, so the session user already carries
        // it.
        server.setVip(1001, true)
        signIn("alice@example.com", "alice123")
        val profile = openMeTab()
        val expiry = profile.requireView().findViewById<View>(R.id.tv_vip_expired)
        waitFor { expiry.isShown }
        // Counts the user-info requests made so far, as a baseline for the reload that the buy
        // should cause.
        val reloads = server.hits("user/info/ANDROID/1.0")
        expiry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog is the last ConfirmDialog in the activity's fragment manager.
        val confirm = profile.requireActivity().supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().last()
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the store answers unpaid: no order opens, and the tab asks for the user again
        waitFor { server.hits("vip/buy/ANDROID/1.0") == 1 && server.hits("user/info/ANDROID/1.0") > reloads }
    }

    @Test
    fun loginSheetRefusesEmptyFieldsAndAnUntickedAgreement() {
        val profile = openMeTab()
        // The star entry is gated like the history entry, so it also opens the login sheet.
        tapEntry(profile, R.drawable.ic_profile_star)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<android.widget.CheckBox>(R.id.agreement)!!.isChecked = false
        sheet.findViewById<TextView>(R.id.email)!!.text = "alice@example.com"
        sheet.findViewById<View>(R.id.login)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With the password empty and the agreement unticked, the empty-field message is the one
        // shown, so that check runs first.
        assertEquals(profile.getString(R.string.login_param_error), toastText())

        sheet.findViewById<TextView>(R.id.password)!!.text = "alice123"
        sheet.findViewById<View>(R.id.login)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once both fields are filled, the unticked agreement alone stops the login.
        assertEquals(profile.getString(R.string.first_read_user_agreement), toastText())
        assertTrue(sheet.isShowing)
        assertFalse(SessionPref.isLoggedIn())
    }

    private fun signIn(email: String, password: String) {
        // Logs in over HTTP and stores the user directly, without going through the sheet.
        SessionPref.setUserInfo(runBlocking { AccountRepository.login(email, password) }.entity)
    }

    /** The page the Me tab's navigation shows once it is a [F]. */
    private inline fun <reified F : Fragment> shown(profile: HomeProfile): F {
        var page: F? = null
        waitFor {
            // Pages opened from the tab are swapped in its parent fragment manager.
            page = profile.parentFragmentManager.primaryNavigationFragment as? F
            page?.view?.isShown == true
        }
        return page!!
    }

    /** The row of a page's list whose text [text] shows, once loaded. */
    private fun Fragment.row(text: String): View {
        val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        var row: View? = null
        waitFor {
            // Lays the list out on every round, because rows exist only after layout.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            // Only laid-out children are searched; the child that holds the text is returned, not
            // the text view, so a click lands on the row.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { child ->
                (child as? android.view.ViewGroup)?.let { group -> group.findTextView(text) } != null
            }
            row != null
        }
        return row!!
    }

    /**
     * Depth-first and exact: a TextView matches only if its whole text is the given string.
     */
    private fun View.findTextView(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.text.toString() == text }
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findTextView(text) }
        else -> null
    }

    @Test
    fun userPageFromTheMeTabListsFollowingAndFollowsWithCounts() {
        signIn("alice@example.com", "alice123")
        val profile = openMeTab()
        tapEntry(profile, R.drawable.ic_profile_48dp)
        val own = shown<UserFragment>(profile)
        // The own page has its user once the binding's D text shows "Alice".
        waitFor { own.binding.D.text.toString() == "Alice" }
        // On one's own page, the binding's B view is not shown.
        assertFalse(own.binding.B.isShown)
        assertEquals("1", own.binding.h.text.toString())

        // own page -> following list -> Carol's page, whom Alice follows and who follows her
        // the counts take their clicks once the page has its user from the server
        waitFor { own.binding.g.hasOnClickListeners() }
        // Opens the own page's following list.
        own.binding.g.performClick()
        val following = shown<FollowingFragment>(profile)
        // Carol's row in the following list opens her page.
        following.row("Carol").performClick()
        val carol = shown<UserFragment>(profile)
        waitFor { carol.binding.D.text.toString() == "Carol" }
        // Carol and Alice follow each other, so B shows mutual_following, and f shows "1".
        assertEquals(carol.getString(R.string.mutual_following), carol.binding.B.text.toString())
        assertEquals("1", carol.binding.f.text.toString())

        // One tap on B drops f to "0" and changes the label to followers; a second tap brings back
        // "1" and mutual_following.
        carol.binding.B.performClick()
        waitFor { carol.binding.f.text.toString() == "0" }
        assertEquals(carol.getString(R.string.followers), carol.binding.B.text.toString())
        carol.binding.B.performClick()
        waitFor { carol.binding.f.text.toString() == "1" }
        assertEquals(carol.getString(R.string.mutual_following), carol.binding.B.text.toString())

        // her followers count lists Alice
        carol.binding.e.performClick()
        // Carol's followers list includes a row for Alice.
        shown<FollowersFragment>(profile).row("Alice")
    }

    @Test
    fun followButtonAsksASignedOutUserToLogIn() {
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
        // The session is cleared only after Carol's page has loaded, so the page is still showing
        // as the user goes signed out.
        SessionPref.setUserInfo(null)
        carol.binding.B.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping B while signed out opens the login sheet, and the label stays mutual_following.
        assertTrue((ShadowDialog.getLatestDialog() as BottomSheetDialog).isShowing)
        assertEquals(carol.getString(R.string.mutual_following), carol.binding.B.text.toString())
    }

    @Test
    fun medalWallFromTheMeTabWearsAndTakesOffAMedal() {
        signIn("alice@example.com", "alice123")
        val profile = openMeTab()
        // The medal group appears once the signed-in user has loaded.
        waitFor { profile.binding.groupMedal.isShown }
        profile.requireView().findViewById<View>(R.id.layout_medal_list).performClick()
        val wall = shown<UserMedalFragment>(profile)
        // Reads medal 2's adorn flag from the server's list of medals; first() throws if medal 2
        // is not in the list.
        fun adorned() = runBlocking { UserRepo.getMedalList(20, null) }.list.first { it.medalId == 2 }.adorn

        // Tapping the Chatterbox row opens a bottom sheet whose action reads wear_medal.
        wall.row("Chatterbox").performClick()
        var dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val wear = dialog.findViewById<TextView>(R.id.tv_medal_wear)!!
        assertEquals(wall.getString(R.string.wear_medal), wear.text.toString())
        wear.performClick()
        // The server has the medal worn once adorn turns 1.
        waitFor { adorned() == 1 }
        dialog.dismiss()
        // The dialog is dismissed, then the wall's own items are waited on until they show medal 2
        // as worn.
        waitFor { wall.pagingAdapter.snapshot().any { it?.medalId == 2 && it.adorn == 1 } }

        wall.row("Chatterbox").performClick()
        dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // On the second open, the same action reads remove_medal, and tapping it sets adorn back
        // to 0.
        waitFor { dialog.findViewById<TextView>(R.id.tv_medal_wear)!!.text.toString() == wall.getString(R.string.remove_medal) }
        dialog.findViewById<TextView>(R.id.tv_medal_wear)!!.performClick()
        waitFor { adorned() == 0 }
    }
}
