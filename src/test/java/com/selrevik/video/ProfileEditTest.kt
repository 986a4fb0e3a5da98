/*
 * Robolectric tests that drive the edit-profile page of MainActivity against a local StubServer,
 * then compare the page's rows with what the server stores. Before each test, the stub's base URL
 * is saved and alice is logged in through AccountRepository, so the Me tab opens signed in.
 * openProfileEdit walks from the Me tab to the own page and its edit icon. The row, edit and
 * pickAvatar helpers act on the page's list. Every wait goes through waitFor, which advances the
 * paused main looper until coroutine results and bindings have landed. Teardown destroys the
 * screen, releases the player, clears the session and only then stops the server.
 */
package com.selrevik.video

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.adapter.click.PagingClickListener
import app.init.GlobalState
import app.prefs.SessionPref
import app.prefs.SettingPref
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.kizitonwose.calendarview.CalendarView
import com.maxkeppeler.sheets.calendar.CalendarSheet
import com.maxkeppeler.sheets.core.Sheet
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Type
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.ProfileEdit
import com.selrevik.video.ol.R
import com.selrevik.video.ui.sheets.RegionSheet
import kotlinx.coroutines.runBlocking
import network.ApiClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import repo.UserRepo
import repository.AccountRepository
import server.StubServer

/** Edit profile, opened from the edit icon of one's own page, reached from the Me tab. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        // The base URL preference is written before waiting on GlobalState.initialized and before
        // the login below, which needs the stub to answer.
        SettingPref.prefs.putString(ApiClient.BASE_URL_KEY, server.baseUrl())
        waitFor { GlobalState.initialized }
        // The login runs blocking on the test thread, and its entity becomes the session user;
        // openProfileEdit depends on that, because it looks for the own-page entry with icon
        // ic_profile_48dp.
        SessionPref.setUserInfo(runBlocking { AccountRepository.login("alice@example.com", "alice123") }.entity)
    }

    /** The main screen; closed after the test so that its collectors don't run on into the next one. */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun stopServer() {
        // Safe calls skip teardown of the screen when a test never opened it; the screen goes
        // first so nothing of it still reads from the server as it stops.
        main?.pause()?.stop()?.destroy()
        GSYVideoManager.instance().releaseMediaPlayer()
        SessionPref.setUserInfo(null)
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Polls for at most 20 seconds; the AssertionError thrown at the end is what row() catches
        // to add detail.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            // Each round moves the paused main looper on by one 16 ms frame, runs what is due and
            // only then checks, so posted results count in the same round.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            if (condition()) return
            // The short sleep gives background threads, such as network calls, time between
            // rounds.
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first and pre-order: the view itself wins, then the first match among its children in
     * index order; null when nothing in the subtree matches.
     */
    private fun View.find(predicate: (View) -> Boolean): View? = when {
        predicate(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(predicate) }
        else -> null
    }

    /**
     * Matches the whole text exactly, so "1" does not match "10".
     */
    private fun View.findText(text: String) = find { it is TextView && it.text.toString() == text }

    /** Starts the program, opens the Me tab, its own page and the page's edit icon. */
    private fun openProfileEdit(): ProfileEdit {
        // setup() takes the activity through create, start and resume; the controller is kept in
        // main so that stopServer can destroy it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        activity.binding.bottomNav.findViewById<View>(R.id.nav_menu_profile).performClick()
        var profile: HomeProfile? = null
        waitFor {
            // Fragment index 3 is the Me tab's page; the HomeProfile sits two child fragment
            // managers below it, and the first fragment is taken at each level.
            val page = activity.findFragmentAt(activity.supportFragmentManager, 3) as? HomeHolderPage
            profile = page?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull() as? HomeProfile
            profile?.view?.isShown == true
        }
        val adapter = profile!!.pagingAdapter
        // The paging adapter fills asynchronously, so its itemCount is 0 until the first page
        // arrives; the wait ends once the own-page entry is among the items.
        waitFor { (0 until adapter.itemCount).any { adapter.peek(it)?.icon == R.drawable.ic_profile_48dp } }
        val position = (0 until adapter.itemCount).first { adapter.peek(it)?.icon == R.drawable.ic_profile_48dp }
        // Builds the same listener that a grid cell would get and fires it with a null view.
        PagingClickListener(adapter, adapter.peek(position)!!, position, 1).onClick(null)
        var own: UserFragment? = null
        // Pages are swapped in the profile's parent fragment manager, so its
        // primaryNavigationFragment is the page now shown.
        waitFor { own = profile!!.parentFragmentManager.primaryNavigationFragment as? UserFragment; own?.view?.isShown == true }
        // the edit icon's branch (app.register.ActionClickListener 5) navigates on action_edit
        if (!own!!.binding.l.performClick()) own!!.findNavController().navigate(R.id.action_edit)
        var edit: ProfileEdit? = null
        waitFor { edit = profile!!.parentFragmentManager.primaryNavigationFragment as? ProfileEdit; edit?.view?.isShown == true }
        return edit!!
    }

    /** Lays the list out and returns the row of [type] once it shows [value]. */
    private fun ProfileEdit.row(type: Type, value: String? = null): View {
        // Robolectric draws no frames, so the list is measured with unspecified specs and laid out
        // at 1080x1920 on each round; view holders exist only for laid-out positions.
        val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        var row: View? = null
        // Reads the content text of the row found in the latest round, or null while there is
        // none.
        fun content() = row?.findViewById<TextView>(R.id.content)?.text?.toString()
        try {
            waitFor {
                list.measure(0, 0); list.layout(0, 0, 1080, 1920)
                val position = (0 until pagingAdapter.itemCount).firstOrNull { pagingAdapter.peek(it)?.type == type }
                row = position?.let { list.findViewHolderForAdapterPosition(it)?.itemView }
                // Without a value, the first row of the type is enough; with one, the wait also
                // lasts until the row's content equals it, for example until "Alice" turns into
                // "Alicia" after a save.
                row != null && (value == null || content() == value)
            }
        } catch (e: AssertionError) {
            // Rethrows the timeout with the type, the expected value, the last content seen and
            // the item count, for example "no row NICK=Alicia: Alice (9 items)".
            throw AssertionError("no row $type=$value: ${content()} (${pagingAdapter.itemCount} items)")
        }
        return row!!
    }

    /** Taps the row of [type], types [text] into its sheet and confirms. */
    private fun ProfileEdit.edit(type: Type, text: String) {
        row(type).findViewById<View>(R.id.item_layout).performClick()
        var sheet: View? = null
        // Takes the newest Sheet in the activity's fragment manager, so an older one still listed
        // there is passed over.
        waitFor { sheet = requireActivity().supportFragmentManager.fragments.filterIsInstance<Sheet>().lastOrNull()?.view; sheet?.isShown == true }
        (sheet!!.find { it is EditText } as EditText).setText(text)
        sheet!!.findText(getString(R.string.confirm))!!.performClick()
    }

    @Test
    fun editedNickAndSignatureAreSavedOnTheServerAndShown() {
        val edit = openProfileEdit()
        // The page's title bar shows the my_profile string.
        assertEquals(edit.getString(R.string.my_profile), edit.binding.topbar.text.toString())
        // "Alice" is the nick the stub holds for this account before any edit.
        edit.row(Type.NICK, "Alice")

        edit.edit(Type.NICK, "Alicia")
        edit.row(Type.NICK, "Alicia")
        // Reads the user back from the server rather than from the page, so the check covers the
        // save itself.
        assertEquals("Alicia", runBlocking { UserRepo.getUserInfo(null) }.entity!!.nick)

        // a new line is kept as <br> on the server and shown as a line break
        edit.edit(Type.SIGNATURE, "Hi\nthere")
        // The row shows the signature with a real line break, decoded from what the server keeps.
        edit.row(Type.SIGNATURE, "Hi\nthere")
        assertEquals("Hi<br>there", runBlocking { UserRepo.getUserInfo(null) }.entity!!.signature)
        // The session's stored user also carries the new nick, not only the server.
        assertTrue(SessionPref.getUserInfo()!!.nick == "Alicia")
    }

    @Test
    fun aCountryPickedInTheRegionSheetIsSavedAndShown() {
        val edit = openProfileEdit()
        // The region row starts on Japan, the stub account's country.
        edit.row(Type.REGION, "Japan").findViewById<View>(R.id.item_layout).performClick()
        var sheet: RegionSheet? = null
        waitFor { sheet = edit.requireActivity().supportFragmentManager.fragments.filterIsInstance<RegionSheet>().lastOrNull(); sheet?.view?.isShown == true }
        val view = sheet!!.requireView()
        fun tap(name: String) {
            // Both lists are laid out again before each lookup, because a tap on a continent can
            // change what the country list holds.
            listOf(sheet!!.binding.continentList, sheet!!.binding.countryList).forEach { it.measure(0, 0); it.layout(0, 0, 540, 2000) }
            waitFor { view.findText(name) != null }
            (view.findText(name)!!.parent as? View)?.takeIf { it.hasOnClickListeners() }?.performClick() ?: view.findText(name)!!.performClick()
            // Runs the tap's posted work so that the selected-region text is current before the
            // next assertion.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the sheet opens on the user's continent and country
        assertEquals("Asia Japan", sheet!!.binding.selectedRegionText.text.toString())
        // Picking Europe and then France changes the header from "Asia Japan" to "Europe France".
        tap("Europe")
        tap("France")
        assertEquals("Europe France", sheet!!.binding.selectedRegionText.text.toString())
        view.findText(edit.getString(R.string.confirm))!!.performClick()
        edit.row(Type.REGION, "France")
        // The saved region is read back by its name from the server's copy of the user.
        assertEquals("France", runBlocking { UserRepo.getUserInfo(null) }.entity!!.region!!.name)
    }

    @Test
    fun aBirthdayPickedInTheCalendarSheetIsSavedAndShown() {
        val edit = openProfileEdit()
        // The birthday row starts on 1990-01-01, the stub account's birthday.
        edit.row(Type.BIRTH, "1990-01-01").findViewById<View>(R.id.item_layout).performClick()
        var sheet: CalendarSheet? = null
        waitFor { sheet = edit.requireActivity().supportFragmentManager.fragments.filterIsInstance<CalendarSheet>().lastOrNull(); sheet?.view?.isShown == true }
        val calendar = sheet!!.requireView().find { it is CalendarView } as CalendarView
        // The calendar gets an exact width of 1080 and an unspecified height, then is laid out, so
        // that its day cells exist to be searched.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); calendar.layout(0, 0, 1080, 2000)
        // the first of this month, as its cell shows it
        var cell = calendar.findText("1")!!
        // The "1" text view itself may take no clicks, so the loop climbs its parents to the first
        // one with a click listener, which is the day cell.
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        sheet!!.requireView().findText(edit.getString(R.string.confirm))!!.performClick()
        // YearMonth.atDay(1) prints in ISO yyyy-MM-dd form, the same form that the row shows.
        val first = java.time.YearMonth.now().atDay(1).toString()
        edit.row(Type.BIRTH, first)
        val birth = runBlocking { UserRepo.getUserInfo(null) }.entity!!.birth
        // birth is taken as epoch milliseconds and formatted with a SimpleDateFormat in the JVM's
        // default zone, with the same pattern as first.
        assertEquals(first, java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date(birth)))
    }

    /**
     * Taps the avatar row, checks that the picker's page was started, and returns the listener
     * the app handed to the picker (where the picker delivers the chosen, cropped images).
     */
    private fun ProfileEdit.pickAvatar(): com.luck.picture.lib.interfaces.OnResultCallbackListener<LocalMedia> {
        // the picker ignores a second start within 600 ms of its clock, which restarts with each test
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1_000_000)
        // A tap on the avatar row asks for the picker activity; Robolectric records the start
        // instead of running it.
        row(Type.ICON).findViewById<View>(R.id.item_layout).performClick()
        // nextStartedActivity hands back the recorded intent and removes it from the queue.
        val started = shadowOf(requireActivity()).nextStartedActivity
        assertEquals(PictureSelectorSupporterActivity::class.java.name, started.component!!.className)
        // The listener is read from the picker's process-wide configuration, where the app left it
        // when it started the picker.
        return SelectorProviders.getInstance().selectorConfig.onResultCallListener
    }

    /** A small real PNG, as the picker's crop step leaves it. */
    private fun ProfileEdit.croppedImage(): LocalMedia {
        // An 8x8 RGB image, written by the JVM's ImageIO into the app's cache directory; path and
        // cutPath point at the same file, and isCut is set so it passes as cropped.
        val file = java.io.File(requireContext().cacheDir, "avatar_crop.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
        return LocalMedia().apply { path = file.path; cutPath = file.path; isCut = true; mimeType = "image/png" }
    }

    @Test
    fun aPickedAvatarIsUploadedToTheServerAndShown() {
        val edit = openProfileEdit()
        val media = edit.croppedImage()
        // Calls the listener directly, as the picker would when a crop finishes.
        edit.pickAvatar().onResult(arrayListOf(media))
        // The upload counts as done once the session avatar is a URL under the stub's upload/
        // path.
        waitFor { SessionPref.getUserInfo()!!.avatar?.startsWith(server.baseUrl() + "upload/") == true }
        val avatar = SessionPref.getUserInfo()!!.avatar!!
        // The session and the server agree on the new avatar URL.
        assertEquals(avatar, runBlocking { UserRepo.getUserInfo(null) }.entity!!.avatar)
        // back on one's own page and into the edit page again: its avatar row has the new avatar
        val pages = edit.parentFragmentManager
        // Going up from the edit page returns to the own page in the same fragment manager.
        edit.findNavController().navigateUp()
        var own: UserFragment? = null
        waitFor { own = pages.primaryNavigationFragment as? UserFragment; own?.view?.isShown == true }
        // Navigates with action_edit directly, skipping the icon that openProfileEdit taps.
        own!!.findNavController().navigate(R.id.action_edit)
        var again: ProfileEdit? = null
        waitFor { again = pages.primaryNavigationFragment as? ProfileEdit; again?.view?.isShown == true }
        // The rebuilt page's avatar row shows the stored URL, which proves that it read the new
        // value.
        again!!.row(Type.ICON, avatar)
        // Downloads the stored file from the stub with a separate OkHttpClient; its bytes must
        // match the cropped PNG exactly.
        val stored = OkHttpClient().newCall(Request.Builder().url(avatar).build()).execute().body()!!.bytes()
        assertArrayEquals(java.io.File(media.cutPath).readBytes(), stored)
    }

    @Test
    fun aCancelledPickOrAnUncroppedImageUploadsNothing() {
        val edit = openProfileEdit()
        // May be null when the account has no avatar, so the row check below compares with
        // orEmpty(), the empty string.
        val before = SessionPref.getUserInfo()!!.avatar
        val listener = edit.pickAvatar()
        // Three inputs follow in a row: a cancel, an image whose cutPath is null and whose isCut
        // is false, and a null result list.
        listener.onCancel()
        listener.onResult(arrayListOf(edit.croppedImage().apply { cutPath = null; isCut = false }))
        listener.onResult(null)
        shadowOf(Looper.getMainLooper()).idle()
        // The view model's queryKey is still null after all three.
        assertNull(edit.viewModel.queryKey.value)
        edit.row(Type.ICON, before.orEmpty())
        // The server's avatar is unchanged as well.
        assertEquals(before, runBlocking { UserRepo.getUserInfo(null) }.entity!!.avatar)
    }
}
